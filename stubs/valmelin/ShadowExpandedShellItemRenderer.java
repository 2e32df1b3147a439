package valmelin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mono.android.TypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the .NET for Android runtime's native half of {@link ExpandedShellItemRenderer}: a
 * Robolectric shadow that hands its native call to {@link TypeManager} and returns its answer.
 */
@Implements(ExpandedShellItemRenderer.class)
public class ShadowExpandedShellItemRenderer {
    @RealObject
    private ExpandedShellItemRenderer peer;

    @Implementation
    protected View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (View) TypeManager.call(peer, "n_onCreateView", inflater, container, savedInstanceState);
    }
}
