/*
 * Runs three groups in one Robolectric test and prints what each gives back. A Media3 tee feeds
 * the gated waveform sink, and the bar snapshot is read after each pass. The decrypting data
 * source is stacked over the shared cache and a file source, and the stream is read from two
 * positions. Each Java peer is handed to Android, and the activations and forwarded calls are
 * printed at the end from TypeManager's record, which holds them oldest first.
 */
package com.garrivia.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.Choreographer;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.audio.TeeAudioProcessor;
import androidx.media3.exoplayer.audio.WaveformAudioBufferSink;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import landeria.OnScanCompletedListener;
import mono.android.TypeManager;
import norvirex.UiLanguageLifecycleCallbacks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import peltatra.PlayerPage_VsyncFrameTicker;
import torderen.CustomTabsSecurityExceptionHandler;
import valmelin.ExpandedShellItemRenderer;
import valmelin.ExpandedShellItemRenderer_BannerHostLayout;

/**
 * Runs every part once, doing the hosts' part under Robolectric: Media3's audio chain and data
 * sources, and Android calling each Java peer. Prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        System.out.println("== audio");
        GatedAudioBufferSink.WaveformBars bars = new GatedAudioBufferSink.WaveformBars();
        // The waveform sink makes 100 bars a second over 2 output channels.
        TeeAudioProcessor tee = new TeeAudioProcessor(
            new GatedAudioBufferSink(new WaveformAudioBufferSink(100, 2, bars)));
        // At 8000 Hz and 100 bars a second, one bar covers 80 frames. A 16-bit stereo frame is 4
        // bytes.
        tee.configure(new AudioFormat(8000, 2, C.ENCODING_PCM_16BIT));
        // Flush applies the configured format and passes it down the chain to the sink. Input
        // queued before it would reach a sink with no format.
        tee.flush();
        // 800 frames of 4 bytes are 3200 bytes, which is exactly 10 bars of 80 frames.
        ByteBuffer pcm = ByteBuffer.allocateDirect(800 * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < 800; i++) {
            // Left swings between +0.5 and -0.5 of full scale (16384 / 32768) and right holds
            // 0.125 (4096 / 32768). So left rms and peak both come to 0.5, and right rms and peak
            // to 0.125.
            pcm.putShort((short) (i % 2 == 0 ? 16384 : -16384)).putShort((short) 4096);
        }
        float[] snapshot = new float[GatedAudioBufferSink.WaveformBars.SNAPSHOT_LENGTH];
        for (boolean open : new boolean[] {true, false}) {
            GatedAudioBufferSink.setEnabled(open);
            // The first flip marks the end of the writes. queueInput consumes the buffer to its
            // limit, so on the second pass flip again exposes the same 3200 bytes.
            pcm.flip();
            tee.queueInput(pcm);
            // With the gate shut nothing new reaches the bars, so this pass should print the open
            // pass's figures, 10 bars.
            bars.copySnapshot(snapshot);
            // Slot 144 holds the bar count. Slots 148/149 and 151/152 are printed as left and
            // right rms and peak, the same slots the gate test checks.
            System.out.printf("gate %s: %.0f bars, left rms %.3f peak %.3f, right rms %.3f peak %.3f%n",
                open ? "open" : "shut", snapshot[144], snapshot[148], snapshot[149], snapshot[151], snapshot[152]);
        }

        System.out.println("== streams");
        Context context = RuntimeEnvironment.getApplication();
        byte[] text = "Gold streams are decrypted chunk by chunk.".getBytes(StandardCharsets.UTF_8);
        // The text is 42 bytes, all inside the 2048-byte chunk 0.
        Uri uri = GoldDecryptingDataSourceTest.encryptedFile(text);
        // Decryption sits above the cache, so the cache stores the file's encrypted bytes.
        DataSource.Factory factory = new GoldDecryptingDataSource.Factory(
            new CacheDataSource.Factory()
                .setCache(GoldDecryptingDataSource.getCache(context))
                .setUpstreamDataSourceFactory(new FileDataSource.Factory()),
            GoldDecryptingDataSourceTest.KEY);
        // Position 13 is the "a" of "are", so the second read must start decrypting in the middle
        // of chunk 0.
        for (long position : new long[] {0, 13}) {
            DataSource source = factory.createDataSource();
            source.open(new DataSpec.Builder().setUri(uri).setPosition(position).build());
            System.out.println("from " + position + ": " + new String(DataSourceUtil.readToEnd(source), StandardCharsets.UTF_8));
            source.close();
        }

        System.out.println("== peers");
        // The callbacks are registered before the activity is built, so they see its setup from
        // create onward.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new UiLanguageLifecycleCallbacks());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ticker only runs once the main looper is idled further down.
        Choreographer.getInstance().postFrameCallback(new PlayerPage_VsyncFrameTicker());
        Thread thread = new Thread(() -> {
            // Nothing catches this throw, so it reaches the handler set on the dying thread.
            throw new IllegalStateException("thrown on " + Thread.currentThread().getName());
        });
        thread.setUncaughtExceptionHandler(new CustomTabsSecurityExceptionHandler());
        thread.start();
        // join waits until the handler has run, so its forwarded call is in the record before
        // printing starts.
        thread.join();
        OnScanCompletedListener listener = new OnScanCompletedListener();
        MediaScannerConnection.scanFile(context, new String[] {"/sdcard/song.mp3"}, null, listener);
        // The listener is called by hand with one path and uri, so its forwarding shows whatever
        // the scanner does.
        listener.onScanCompleted("/sdcard/song.mp3", Uri.parse("content://media/external/audio/media/1"));
        activity.getFragmentManager().beginTransaction()
            .add(android.R.id.content, new ExpandedShellItemRenderer()).commitNow();
        // Going from an unlaid-out 0x0 frame to 1080x200 changes the frame, so onLayout runs with
        // changed set to true.
        new ExpandedShellItemRenderer_BannerHostLayout(context).layout(0, 0, 1080, 200);
        // Runs the posted frame callback and any other pending main-looper work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (TypeManager.Entry entry : TypeManager.record()) {
            System.out.println(entry);
        }
    }
}
