package valmelin;

import mono.android.TypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the .NET for Android runtime's native half of
 * {@link ExpandedShellItemRenderer_BannerHostLayout}: a Robolectric shadow that hands its native
 * call to {@link TypeManager}. It extends Robolectric's view group shadow, which its view needs.
 */
@Implements(ExpandedShellItemRenderer_BannerHostLayout.class)
public class ShadowExpandedShellItemRenderer_BannerHostLayout extends ShadowViewGroup {
    @RealObject
    private ExpandedShellItemRenderer_BannerHostLayout peer;

    @Implementation
    protected void n_onLayout(boolean changed, int left, int top, int right, int bottom) {
        TypeManager.call(peer, "n_onLayout", changed, left, top, right, bottom);
    }
}
