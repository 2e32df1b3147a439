package peltatra;

import mono.android.TypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the .NET for Android runtime's native half of {@link PlayerPage_VsyncFrameTicker}:
 * a Robolectric shadow that hands its native call to {@link TypeManager}.
 */
@Implements(PlayerPage_VsyncFrameTicker.class)
public class ShadowPlayerPage_VsyncFrameTicker {
    @RealObject
    private PlayerPage_VsyncFrameTicker peer;

    @Implementation
    protected void n_doFrame(long frameTimeNanos) {
        TypeManager.call(peer, "n_doFrame", frameTimeNanos);
    }
}
