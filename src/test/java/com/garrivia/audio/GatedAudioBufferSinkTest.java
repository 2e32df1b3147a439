/*
 * Checks the gated sink through Media3's real tee and waveform sink. chain() builds a configured
 * chain into the bars listener, pcm() builds exact stereo frames, and each test reads the flat
 * array that copySnapshot fills. The array holds two 72-slot strips at 0 and 72 and the bar count
 * at 144. After them come three triplets from 145, whose last entries read NEVER after reset. Each
 * test sets the gate itself before anything else.
 */
package com.garrivia.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.garrivia.audio.GatedAudioBufferSink.WaveformBars.NEVER;
import static com.garrivia.audio.GatedAudioBufferSink.WaveformBars.SNAPSHOT_LENGTH;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.exoplayer.audio.TeeAudioProcessor;
import androidx.media3.exoplayer.audio.WaveformAudioBufferSink;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GatedAudioBufferSinkTest {

    /** 8000 Hz at 100 bars a second: one bar every 80 frames. */
    private static final int RATE = 8000;
    private static final int FRAMES_PER_BAR = 80;

    /**
     * JUnit makes a new instance for each test, so every test starts with fresh bars.
     */
    private final GatedAudioBufferSink.WaveformBars bars = new GatedAudioBufferSink.WaveformBars();
    private final float[] snapshot = new float[SNAPSHOT_LENGTH];

    /** Media3's chain as the player builds it: tee, gate, waveform sink, bars. */
    private TeeAudioProcessor chain() throws Exception {
        // RATE / FRAMES_PER_BAR is 100 bars a second, with two output channels.
        TeeAudioProcessor tee = new TeeAudioProcessor(
            new GatedAudioBufferSink(new WaveformAudioBufferSink(RATE / FRAMES_PER_BAR, 2, bars)));
        tee.configure(new AudioFormat(RATE, 2, C.ENCODING_PCM_16BIT));
        // The flush applies the pending format and forwards it to the sink.
        tee.flush();
        return tee;
    }

    /** Stereo 16-bit PCM: left alternates between the two values, right stays at one. */
    private static ByteBuffer pcm(int frames, int leftA, int leftB, int right) {
        // Each frame is 4 bytes: two 16-bit samples, left then right.
        ByteBuffer buffer = ByteBuffer.allocateDirect(frames * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < frames; i++) {
            buffer.putShort((short) (i % 2 == 0 ? leftA : leftB)).putShort((short) right);
        }
        // flip sets the limit at the written end and the position at 0, so queueInput sees every
        // frame.
        buffer.flip();
        return buffer;
    }

    @Test
    public void openGateSendsBarsThatMatchThePcm() throws Exception {
        GatedAudioBufferSink.setEnabled(true);
        // Left alternates +0.5 and -0.25, right stays at 0.25.
        chain().queueInput(pcm(3 * FRAMES_PER_BAR, 16384, -8192, 8192));

        // 240 frames make exactly 3 bars, so no partial bar is left waiting.
        bars.copySnapshot(snapshot);
        assertEquals(3f, snapshot[144], 0f);
        // Left holds 0.5 and -0.25 in equal numbers. Its rms is sqrt((0.25 + 0.0625) / 2) ≈ 0.395,
        // and its peak is 0.5 by absolute value.
        float leftRms = (float) Math.sqrt((0.5 * 0.5 + 0.25 * 0.25) / 2);
        assertArrayEquals(new float[] {leftRms, 0.5f}, new float[] {snapshot[145], snapshot[146]}, 1e-4f);
        assertArrayEquals(new float[] {leftRms, 0.5f}, new float[] {snapshot[148], snapshot[149]}, 1e-4f);
        assertArrayEquals(new float[] {0.25f, 0.25f}, new float[] {snapshot[151], snapshot[152]}, 1e-4f);
        // The strip is right-aligned: the three bars sit in the last slots of each half.
        assertArrayEquals(new float[] {0f, -0.25f, -0.25f, -0.25f}, Arrays.copyOfRange(snapshot, 68, 72), 1e-4f);
        // With this data the first strip holds left's minimum, -0.25, and the second its maximum,
        // 0.5. Slots 68 and 140 are still empty at 0.
        assertArrayEquals(new float[] {0f, 0.5f, 0.5f, 0.5f}, Arrays.copyOfRange(snapshot, 140, 144), 1e-4f);
    }

    @Test
    public void shutGateDropsBuffersButForwardsFlush() throws Exception {
        // The gate is shut before chain() runs, so the flush inside it also happens while shut.
        // The later single bar shows that the flush still reached the sink.
        GatedAudioBufferSink.setEnabled(false);
        TeeAudioProcessor tee = chain();
        tee.queueInput(pcm(3 * FRAMES_PER_BAR, 16384, 16384, 16384));
        bars.copySnapshot(snapshot);
        // The 240 frames were dropped, so there are no bars.
        assertEquals(0f, snapshot[144], 0f);

        // The waveform sink only takes buffers after a flush: one bar now proves the flush passed.
        GatedAudioBufferSink.setEnabled(true);
        // 80 frames make exactly one bar.
        tee.queueInput(pcm(FRAMES_PER_BAR, 16384, 16384, 16384));
        bars.copySnapshot(snapshot);
        assertEquals(1f, snapshot[144], 0f);
    }

    @Test
    public void stripKeepsNewest72OldestFirstAndResets() throws Exception {
        GatedAudioBufferSink.setEnabled(true);
        TeeAudioProcessor tee = chain();
        // Bar k is a steady left level of k * 256 / 32768.
        for (int k = 0; k < 75; k++) {
            // The highest level, 74 * 256 = 18944, stays well inside the 16-bit range.
            tee.queueInput(pcm(FRAMES_PER_BAR, k * 256, k * 256, 0));
        }
        bars.copySnapshot(snapshot);
        // 75 bars go into 72 slots, so bars 0, 1 and 2 fall off the front.
        assertEquals(72f, snapshot[144], 0f);
        for (int slot = 0; slot < 72; slot++) {
            // Slot s holds bar s + 3, oldest first. For example, slot 0 is 3 * 256 / 32768 ≈
            // 0.0234 and slot 71 is 74 * 256 / 32768 ≈ 0.578. A steady level puts the same value
            // in both strips.
            assertEquals((slot + 3) * 256 / 32768f, snapshot[slot], 1e-4f);
            assertEquals((slot + 3) * 256 / 32768f, snapshot[72 + slot], 1e-4f);
        }

        float[] tooShort = {7f};
        bars.copySnapshot(tooShort);
        // An array shorter than SNAPSHOT_LENGTH is left untouched.
        assertArrayEquals(new float[] {7f}, tooShort, 0f);

        bars.reset();
        bars.copySnapshot(snapshot);
        assertEquals(0f, snapshot[144], 0f);
        // After reset the count is 0 and the last entry of each triplet reads NEVER.
        assertArrayEquals(new float[] {NEVER, NEVER, NEVER}, new float[] {snapshot[147], snapshot[150], snapshot[153]}, 0f);
    }
}
