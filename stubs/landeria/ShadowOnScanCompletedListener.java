package landeria;

import android.net.Uri;

import mono.android.TypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the .NET for Android runtime's native half of {@link OnScanCompletedListener}: a
 * Robolectric shadow that hands its native call to {@link TypeManager}.
 */
@Implements(OnScanCompletedListener.class)
public class ShadowOnScanCompletedListener {
    @RealObject
    private OnScanCompletedListener peer;

    @Implementation
    protected void n_onScanCompleted(String path, Uri uri) {
        TypeManager.call(peer, "n_onScanCompleted", path, uri);
    }
}
