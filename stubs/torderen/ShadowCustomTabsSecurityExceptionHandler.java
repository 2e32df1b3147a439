package torderen;

import mono.android.TypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the .NET for Android runtime's native half of
 * {@link CustomTabsSecurityExceptionHandler}: a Robolectric shadow that hands its native call to
 * {@link TypeManager}.
 */
@Implements(CustomTabsSecurityExceptionHandler.class)
public class ShadowCustomTabsSecurityExceptionHandler {
    @RealObject
    private CustomTabsSecurityExceptionHandler peer;

    @Implementation
    protected void n_uncaughtException(Thread thread, Throwable throwable) {
        TypeManager.call(peer, "n_uncaughtException", thread, throwable);
    }
}
