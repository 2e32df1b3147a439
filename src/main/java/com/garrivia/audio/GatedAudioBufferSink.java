package com.garrivia.audio;

import androidx.media3.exoplayer.audio.TeeAudioProcessor;
import androidx.media3.exoplayer.audio.WaveformAudioBufferSink;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Toggle-able wrapper around a Media3 {@link TeeAudioProcessor.AudioBufferSink}.
 *
 * <p>This wrapper acts as a kill-switch: when {@link #isEnabled()} is {@code false} the target
 * sink receives no PCM buffers. Flipping the flag back on resumes forwarding on the next audio
 * buffer.
 */
public final class GatedAudioBufferSink implements TeeAudioProcessor.AudioBufferSink {

  /**
   * Static, so one flag gates every instance at once. Volatile, so a flip on another thread is
   * seen by the audio thread without locking.
   */
  private static volatile boolean enabled = false;

  private final TeeAudioProcessor.AudioBufferSink target;

  public GatedAudioBufferSink(TeeAudioProcessor.AudioBufferSink target) {
    this.target = target;
  }

  /** Flip the gate. */
  public static void setEnabled(boolean enabled) {
    GatedAudioBufferSink.enabled = enabled;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  @Override
  public void flush(int sampleRate, int channelCount, int encoding) {
    // Always forward flush, even while disabled, so the target resets its buffer state.
    target.flush(sampleRate, channelCount, encoding);
  }

  @Override
  public void handleBuffer(ByteBuffer audioBuffer) {
    // While disabled, buffers are dropped rather than queued, so nothing missed is replayed once
    // the gate reopens.
    if (!enabled) return;
    target.handleBuffer(audioBuffer);
  }

  /**
   * Thread-safe rolling peak/RMS buffer populated from {@link WaveformAudioBufferSink}.
   *
   * <p>Channel 0 feeds the rolling min/max strip; every channel keeps its latest energy, peak and
   * sample time.
   */
  public static final class WaveformBars implements WaveformAudioBufferSink.Listener {

    public static final int SAMPLE_COUNT = 72;
    public static final int CHANNEL_COUNT = 2;
    /**
     * 72 * 2 + 4 + 2 * 3 = 154 floats, matching the layout documented on copySnapshot.
     */
    public static final int SNAPSHOT_LENGTH = (SAMPLE_COUNT * 2) + 4 + (CHANNEL_COUNT * 3);
    /**
     * Reported instead of an age while no sample has arrived yet.
     */
    public static final float NEVER = 1_000_000_000f;

    private final float[] lower = new float[SAMPLE_COUNT];
    private final float[] upper = new float[SAMPLE_COUNT];
    private final float[] channelEnergy = new float[CHANNEL_COUNT];
    private final float[] channelPeak = new float[CHANNEL_COUNT];
    private final long[] channelSampleNanos = new long[CHANNEL_COUNT];
    private final boolean[] channelSampled = new boolean[CHANNEL_COUNT];

    private int nextIndex;
    private int available;
    private long lastSampleNanos;
    private float latestEnergy;
    private float latestPeak;

    @Override
    public synchronized void onNewWaveformBar(int channelIndex, WaveformAudioBufferSink.WaveformBar bar) {
      if (bar == null) return;

      float min = clamp((float) bar.getMinSampleValue());
      float max = clamp((float) bar.getMaxSampleValue());
      float rms = Math.max(0f, Math.min(1f, (float) bar.getRootMeanSquare()));
      float peak = Math.max(Math.abs(min), Math.abs(max));
      // Out-of-range indexes are clamped, not dropped: -1 lands on channel 0 and 5 lands on
      // channel 1.
      int safeChannel = Math.max(0, Math.min(CHANNEL_COUNT - 1, channelIndex));
      long now = System.nanoTime();

      channelEnergy[safeChannel] = rms;
      channelPeak[safeChannel] = peak;
      channelSampleNanos[safeChannel] = now;
      channelSampled[safeChannel] = true;

      // Only channel 0 advances the rolling strip. Other channels update just their per-channel
      // slots.
      if (safeChannel != 0) return;

      // Ordered so lower never exceeds upper, even if the bar reports min above max.
      lower[nextIndex] = Math.min(min, max);
      upper[nextIndex] = Math.max(min, max);
      // Ring buffer: once all 72 slots are filled, nextIndex points at the oldest entry.
      nextIndex = (nextIndex + 1) % SAMPLE_COUNT;
      available = Math.min(SAMPLE_COUNT, available + 1);
      lastSampleNanos = now;
      latestEnergy = rms;
      latestPeak = peak;
    }

    /**
     * Copy the most recent snapshot, oldest-to-newest, into {@code out}.
     *
     * <p>Layout:
     * <pre>
     * [0..71]    lower L-channel bounds aligned to the right edge
     * [72..143]  upper L-channel bounds
     * [144]      available sample count
     * [145]      latest L-channel RMS
     * [146]      latest L-channel peak
     * [147]      latest L-sample age in ms (or NEVER)
     * [148..150] per-channel RMS / peak / age for channel 0 = L
     * [151..153] per-channel RMS / peak / age for channel 1 = R
     * </pre>
     */
    public synchronized void copySnapshot(float[] out) {
      // A null or too-short output array is left untouched, not partially filled.
      if (out == null || out.length < SNAPSHOT_LENGTH) return;
      // Only the bound regions are cleared. The remaining slots are all overwritten below.
      Arrays.fill(out, 0, SAMPLE_COUNT * 2, 0f);

      // Before the ring wraps, the oldest sample sits at 0. After that it sits at nextIndex.
      int start = available == SAMPLE_COUNT ? nextIndex : 0;
      // Right-aligns the strip: 10 samples land in [62..71] and [134..143], and the leading slots
      // stay 0.
      int destLower = SAMPLE_COUNT - available;

      for (int i = 0; i < available; i++) {
        int src = (start + i) % SAMPLE_COUNT;
        out[destLower + i] = lower[src];
        out[SAMPLE_COUNT + SAMPLE_COUNT - available + i] = upper[src];
      }

      long now = System.nanoTime();
      out[SAMPLE_COUNT * 2] = available;
      out[SAMPLE_COUNT * 2 + 1] = latestEnergy;
      out[SAMPLE_COUNT * 2 + 2] = latestPeak;
      out[SAMPLE_COUNT * 2 + 3] = available > 0 ? ageMs(now, lastSampleNanos) : NEVER;

      int cursor = SAMPLE_COUNT * 2 + 4;
      for (int channel = 0; channel < CHANNEL_COUNT; channel++) {
        out[cursor++] = channelEnergy[channel];
        out[cursor++] = channelPeak[channel];
        out[cursor++] = channelSampled[channel]
          ? ageMs(now, channelSampleNanos[channel])
          : NEVER;
      }
    }

    public synchronized void reset() {
      Arrays.fill(lower, 0f);
      Arrays.fill(upper, 0f);
      Arrays.fill(channelEnergy, 0f);
      Arrays.fill(channelPeak, 0f);
      Arrays.fill(channelSampleNanos, 0L);
      Arrays.fill(channelSampled, false);
      nextIndex = 0;
      available = 0;
      lastSampleNanos = 0L;
      latestEnergy = 0f;
      latestPeak = 0f;
    }

    private static float clamp(float value) {
      return Math.max(-1f, Math.min(1f, value));
    }

    private static float ageMs(long now, long then) {
      // Nanoseconds to milliseconds, e.g. 2,500,000 ns gives 2.5 ms.
      return (now - then) / 1_000_000f;
    }
  }
}
