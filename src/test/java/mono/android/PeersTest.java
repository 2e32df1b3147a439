/*
 * Hands each Java peer to Android the way the app does. It then reads back, from TypeManager's
 * process-wide record, the activation the peer made and every n_* call forwarded for it. recordOf
 * keeps only the entries whose peer is that very object, so other tests and peers don't disturb
 * the indices, and each test reads index 0 as the activation. Signatures are checked apart from
 * assertEntry.
 */
package mono.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.LayoutInflater;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import landeria.OnScanCompletedListener;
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

/** Each Java peer handed to Android as the app does; the record shows what its managed peer got. */
@RunWith(RobolectricTestRunner.class)
public class PeersTest {

    private static List<TypeManager.Entry> recordOf(Object peer) {
        // The filter compares by identity, not equals, so only this object's entries count.
        return TypeManager.record().stream().filter(e -> e.peer == peer).collect(Collectors.toList());
    }

    private static void assertEntry(TypeManager.Entry entry, String name, Object... args) {
        assertEquals(name, entry.name);
        // The varargs mean that passing no args expects an empty array, as a no-argument
        // constructor gives.
        assertArrayEquals(args, entry.args);
    }

    @Test
    public void lifecycleCallbacksForwardEveryEventInOrder() {
        UiLanguageLifecycleCallbacks callbacks = new UiLanguageLifecycleCallbacks();
        // The callbacks are registered before the activity is built, so every event from create
        // onward is seen.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        Bundle state = new Bundle();
        Activity activity = Robolectric.buildActivity(Activity.class)
            .create().start().resume().saveInstanceState(state).pause().stop().destroy().get();

        List<TypeManager.Entry> record = recordOf(callbacks);
        assertEntry(record.get(0), "Garrivia.UiLanguageLifecycleCallbacks, Garrivia");
        // An empty signature goes with the no-argument constructor.
        assertEquals("", record.get(0).signature);
        List<String> names = new ArrayList<>();
        for (String event : new String[] {"Created", "Started", "Resumed", "SaveInstanceState", "Paused", "Stopped", "Destroyed"}) {
            names.add("n_onActivityPre" + event);
            names.add("n_onActivity" + event);
            names.add("n_onActivityPost" + event);
        }
        assertEquals(names, record.subList(1, record.size()).stream().map(e -> e.name).collect(Collectors.toList()));
        for (TypeManager.Entry entry : record.subList(1, record.size())) {
            assertSame(activity, entry.args[0]);
        }
        // Index 2 is n_onActivityCreated. Its bundle is null because the activity starts with no
        // saved state.
        assertArrayEquals(new Object[] {activity, null}, record.get(2).args);
        // Indices 10 to 12 are the SaveInstanceState trio. Index 11 carries the same Bundle that
        // was passed to saveInstanceState.
        assertArrayEquals(new Object[] {activity, state}, record.get(11).args);
    }

    @Test
    public void vsyncTickerForwardsTheFrameTime() {
        PlayerPage_VsyncFrameTicker ticker = new PlayerPage_VsyncFrameTicker();
        // -1 stays until the second callback writes the real frame time.
        long[] frameTime = {-1};
        Choreographer.getInstance().postFrameCallback(ticker);
        // Both callbacks are posted for the same frame, so both receive the same frame time.
        Choreographer.getInstance().postFrameCallback(time -> frameTime[0] = time);
        // Idling 100 ms lets the Choreographer run the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        List<TypeManager.Entry> record = recordOf(ticker);
        assertEntry(record.get(0), "Garrivia.Views.PlayerPage+VsyncFrameTicker, Garrivia");
        // The ticker ran in exactly one frame: its activation plus one call.
        assertEquals(2, record.size());
        assertEntry(record.get(1), "n_doFrame", frameTime[0]);
    }

    @Test
    public void exceptionHandlerForwardsTheDyingThread() throws Exception {
        // A no-op delegate, needed only so it can be found among the activation arguments.
        Thread.UncaughtExceptionHandler wrapped = (thread, throwable) -> { };
        CustomTabsSecurityExceptionHandler handler = new CustomTabsSecurityExceptionHandler(wrapped);
        RuntimeException boom = new RuntimeException("boom");
        Thread thread = new Thread(() -> {
            throw boom;
        });
        thread.setUncaughtExceptionHandler(handler);
        thread.start();
        thread.join();

        List<TypeManager.Entry> record = recordOf(handler);
        assertEntry(record.get(0), "Garrivia.Platforms.Android.Helpers.CustomTabsSecurityExceptionHandler, Garrivia", wrapped);
        // This signature names the interface type of the constructor's one parameter.
        assertEquals("Java.Lang.Thread+IUncaughtExceptionHandler, Mono.Android", record.get(0).signature);
        assertEntry(record.get(1), "n_uncaughtException", thread, boom);
    }

    @Test
    public void scanListenerForwardsPathAndUri() {
        OnScanCompletedListener listener = new OnScanCompletedListener();
        Context context = RuntimeEnvironment.getApplication();
        MediaScannerConnection.scanFile(context, new String[] {"/sdcard/a.mp3", "/sdcard/b.mp3"}, null, listener);
        Uri uri = Uri.parse("content://media/external/audio/media/1");
        listener.onScanCompleted("/sdcard/a.mp3", uri);
        // A null uri is forwarded as it is.
        listener.onScanCompleted("/sdcard/b.mp3", null);

        List<TypeManager.Entry> record = recordOf(listener);
        assertEntry(record.get(0), "Garrivia.Services.OnScanCompletedListener, Garrivia");
        assertEntry(record.get(1), "n_onScanCompleted", "/sdcard/a.mp3", uri);
        assertEntry(record.get(2), "n_onScanCompleted", "/sdcard/b.mp3", null);
    }

    @Test
    public void shellItemRendererRoutesOnCreateView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandedShellItemRenderer plain = new ExpandedShellItemRenderer();
        // The layout id is only checked to come back unchanged among the activation arguments.
        ExpandedShellItemRenderer withLayout = new ExpandedShellItemRenderer(0x7f0b0001);
        assertEquals("", recordOf(plain).get(0).signature);
        assertEntry(recordOf(withLayout).get(0), "Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer, Garrivia", 0x7f0b0001);
        // Int32 is the managed type for the Java int argument.
        assertEquals("System.Int32, System.Private.CoreLib", recordOf(withLayout).get(0).signature);

        for (ExpandedShellItemRenderer fragment : new ExpandedShellItemRenderer[] {plain, withLayout}) {
            // commitNow runs the transaction at once, so onCreateView has been called before the
            // next line.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TypeManager.Entry call = recordOf(fragment).get(1);
            assertEquals("n_onCreateView", call.name);
            assertTrue(call.args[0] instanceof LayoutInflater);
            // The container is the activity's content view, and savedInstanceState is null for a
            // fresh add.
            assertSame(activity.findViewById(android.R.id.content), call.args[1]);
            assertNull(call.args[2]);
            // TypeManager.call returns null, and the fragment is left without a view.
            assertNull(fragment.getView());
        }
    }

    @Test
    public void bannerHostLayoutRoutesOnLayout() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        ExpandedShellItemRenderer_BannerHostLayout[] layouts = {
            new ExpandedShellItemRenderer_BannerHostLayout(context),
            new ExpandedShellItemRenderer_BannerHostLayout(context, attrs),
            new ExpandedShellItemRenderer_BannerHostLayout(context, attrs, 1),
            new ExpandedShellItemRenderer_BannerHostLayout(context, attrs, 1, 2)};
        // The expected activation arguments for each constructor, in the same order as the
        // layouts.
        Object[][] args = {{context}, {context, attrs}, {context, attrs, 1}, {context, attrs, 1, 2}};
        for (int i = 0; i < layouts.length; i++) {
            TypeManager.Entry activation = recordOf(layouts[i]).get(0);
            // The signature's entries are separated by ':', so with context and attrs, for
            // example, the split gives two parts.
            assertEntry(activation, "Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer+BannerHostLayout, Garrivia", args[i]);
            // One "Type, Assembly" entry per argument.
            assertEquals(args[i].length, activation.signature.split(":").length);
        }

        // Going from an unlaid-out 0x0 frame to 1080x200 changes the frame, so View.layout passes
        // changed as true to onLayout.
        layouts[0].layout(0, 0, 1080, 200);
        assertEntry(recordOf(layouts[0]).get(1), "n_onLayout", true, 0, 0, 1080, 200);
    }
}
