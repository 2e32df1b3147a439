/*
 * Each method only appends an entry to TypeManager's record and returns. The .NET for Android
 * runtime would instead run the managed peer's override, so no managed code runs here.
 */
package norvirex;

import android.app.Activity;
import android.os.Bundle;

import mono.android.TypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the .NET for Android runtime's native half of {@link UiLanguageLifecycleCallbacks}:
 * a Robolectric shadow that hands each of its 21 native calls to {@link TypeManager}.
 */
@Implements(UiLanguageLifecycleCallbacks.class)
public class ShadowUiLanguageLifecycleCallbacks {
    @RealObject
    private UiLanguageLifecycleCallbacks peer;

    @Implementation
    protected void n_onActivityCreated(Activity activity, Bundle bundle) {
        TypeManager.call(peer, "n_onActivityCreated", activity, bundle);
    }

    @Implementation
    protected void n_onActivityDestroyed(Activity activity) {
        TypeManager.call(peer, "n_onActivityDestroyed", activity);
    }

    @Implementation
    protected void n_onActivityPaused(Activity activity) {
        TypeManager.call(peer, "n_onActivityPaused", activity);
    }

    @Implementation
    protected void n_onActivityResumed(Activity activity) {
        TypeManager.call(peer, "n_onActivityResumed", activity);
    }

    @Implementation
    protected void n_onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        TypeManager.call(peer, "n_onActivitySaveInstanceState", activity, bundle);
    }

    @Implementation
    protected void n_onActivityStarted(Activity activity) {
        TypeManager.call(peer, "n_onActivityStarted", activity);
    }

    @Implementation
    protected void n_onActivityStopped(Activity activity) {
        TypeManager.call(peer, "n_onActivityStopped", activity);
    }

    @Implementation
    protected void n_onActivityPostCreated(Activity activity, Bundle bundle) {
        TypeManager.call(peer, "n_onActivityPostCreated", activity, bundle);
    }

    @Implementation
    protected void n_onActivityPostDestroyed(Activity activity) {
        TypeManager.call(peer, "n_onActivityPostDestroyed", activity);
    }

    @Implementation
    protected void n_onActivityPostPaused(Activity activity) {
        TypeManager.call(peer, "n_onActivityPostPaused", activity);
    }

    @Implementation
    protected void n_onActivityPostResumed(Activity activity) {
        TypeManager.call(peer, "n_onActivityPostResumed", activity);
    }

    @Implementation
    protected void n_onActivityPostSaveInstanceState(Activity activity, Bundle bundle) {
        TypeManager.call(peer, "n_onActivityPostSaveInstanceState", activity, bundle);
    }

    @Implementation
    protected void n_onActivityPostStarted(Activity activity) {
        TypeManager.call(peer, "n_onActivityPostStarted", activity);
    }

    @Implementation
    protected void n_onActivityPostStopped(Activity activity) {
        TypeManager.call(peer, "n_onActivityPostStopped", activity);
    }

    @Implementation
    protected void n_onActivityPreCreated(Activity activity, Bundle bundle) {
        TypeManager.call(peer, "n_onActivityPreCreated", activity, bundle);
    }

    @Implementation
    protected void n_onActivityPreDestroyed(Activity activity) {
        TypeManager.call(peer, "n_onActivityPreDestroyed", activity);
    }

    @Implementation
    protected void n_onActivityPrePaused(Activity activity) {
        TypeManager.call(peer, "n_onActivityPrePaused", activity);
    }

    @Implementation
    protected void n_onActivityPreResumed(Activity activity) {
        TypeManager.call(peer, "n_onActivityPreResumed", activity);
    }

    @Implementation
    protected void n_onActivityPreSaveInstanceState(Activity activity, Bundle bundle) {
        TypeManager.call(peer, "n_onActivityPreSaveInstanceState", activity, bundle);
    }

    @Implementation
    protected void n_onActivityPreStarted(Activity activity) {
        TypeManager.call(peer, "n_onActivityPreStarted", activity);
    }

    @Implementation
    protected void n_onActivityPreStopped(Activity activity) {
        TypeManager.call(peer, "n_onActivityPreStopped", activity);
    }
}
