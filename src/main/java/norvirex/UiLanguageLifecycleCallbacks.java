/*
 * Relays each activity lifecycle event of the application, including the pre and post variants, to
 * a managed peer, using one native method per callback. Every public override only passes its
 * arguments on, so the handling itself lives in managed code. Objects that the peer needs kept
 * alive are pinned in a list owned by this instance.
 */
package norvirex;

public class UiLanguageLifecycleCallbacks
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.app.Application.ActivityLifecycleCallbacks
{

	public UiLanguageLifecycleCallbacks ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == UiLanguageLifecycleCallbacks.class) {
			// Activation binds the managed object before the instance can be registered, so no
			// callback reaches an unbound peer.
			mono.android.TypeManager.Activate ("Garrivia.UiLanguageLifecycleCallbacks, Garrivia", "", this, new java.lang.Object[] {  });
		}
	}

	public void onActivityCreated (android.app.Activity activity, android.os.Bundle bundle)
	{
		// bundle holds the saved state and is null when the activity is created fresh rather than
		// recreated.
		n_onActivityCreated (activity, bundle);
	}

	private native void n_onActivityCreated (android.app.Activity activity, android.os.Bundle bundle);


	public void onActivityDestroyed (android.app.Activity activity)
	{
		// Activities are passed by reference, so the peer receives the same Activity object it saw
		// in earlier callbacks for that activity.
		n_onActivityDestroyed (activity);
	}

	private native void n_onActivityDestroyed (android.app.Activity activity);


	public void onActivityPaused (android.app.Activity activity)
	{
		n_onActivityPaused (activity);
	}

	private native void n_onActivityPaused (android.app.Activity activity);


	public void onActivityResumed (android.app.Activity activity)
	{
		n_onActivityResumed (activity);
	}

	private native void n_onActivityResumed (android.app.Activity activity);


	public void onActivitySaveInstanceState (android.app.Activity activity, android.os.Bundle bundle)
	{
		// Here the bundle is the outgoing state, and the managed handler may add entries to it
		// before it is saved.
		n_onActivitySaveInstanceState (activity, bundle);
	}

	private native void n_onActivitySaveInstanceState (android.app.Activity activity, android.os.Bundle bundle);


	public void onActivityStarted (android.app.Activity activity)
	{
		n_onActivityStarted (activity);
	}

	private native void n_onActivityStarted (android.app.Activity activity);


	public void onActivityStopped (android.app.Activity activity)
	{
		n_onActivityStopped (activity);
	}

	private native void n_onActivityStopped (android.app.Activity activity);


	public void onActivityPostCreated (android.app.Activity activity, android.os.Bundle bundle)
	{
		// Post callbacks run after the activity's own method has returned, so anything its
		// onCreate set up is visible to the managed handler.
		n_onActivityPostCreated (activity, bundle);
	}

	private native void n_onActivityPostCreated (android.app.Activity activity, android.os.Bundle bundle);


	public void onActivityPostDestroyed (android.app.Activity activity)
	{
		n_onActivityPostDestroyed (activity);
	}

	private native void n_onActivityPostDestroyed (android.app.Activity activity);


	public void onActivityPostPaused (android.app.Activity activity)
	{
		n_onActivityPostPaused (activity);
	}

	private native void n_onActivityPostPaused (android.app.Activity activity);


	public void onActivityPostResumed (android.app.Activity activity)
	{
		n_onActivityPostResumed (activity);
	}

	private native void n_onActivityPostResumed (android.app.Activity activity);


	public void onActivityPostSaveInstanceState (android.app.Activity activity, android.os.Bundle bundle)
	{
		n_onActivityPostSaveInstanceState (activity, bundle);
	}

	private native void n_onActivityPostSaveInstanceState (android.app.Activity activity, android.os.Bundle bundle);


	public void onActivityPostStarted (android.app.Activity activity)
	{
		n_onActivityPostStarted (activity);
	}

	private native void n_onActivityPostStarted (android.app.Activity activity);


	public void onActivityPostStopped (android.app.Activity activity)
	{
		n_onActivityPostStopped (activity);
	}

	private native void n_onActivityPostStopped (android.app.Activity activity);


	public void onActivityPreCreated (android.app.Activity activity, android.os.Bundle bundle)
	{
		// Pre callbacks run before the activity's own method, so for one event the order is pre,
		// then the core callback, then post. The interface gives the pre and post methods empty
		// default bodies, so overriding them here is what routes them to managed code.
		n_onActivityPreCreated (activity, bundle);
	}

	private native void n_onActivityPreCreated (android.app.Activity activity, android.os.Bundle bundle);


	public void onActivityPreDestroyed (android.app.Activity activity)
	{
		n_onActivityPreDestroyed (activity);
	}

	private native void n_onActivityPreDestroyed (android.app.Activity activity);


	public void onActivityPrePaused (android.app.Activity activity)
	{
		n_onActivityPrePaused (activity);
	}

	private native void n_onActivityPrePaused (android.app.Activity activity);


	public void onActivityPreResumed (android.app.Activity activity)
	{
		n_onActivityPreResumed (activity);
	}

	private native void n_onActivityPreResumed (android.app.Activity activity);


	public void onActivityPreSaveInstanceState (android.app.Activity activity, android.os.Bundle bundle)
	{
		n_onActivityPreSaveInstanceState (activity, bundle);
	}

	private native void n_onActivityPreSaveInstanceState (android.app.Activity activity, android.os.Bundle bundle);


	public void onActivityPreStarted (android.app.Activity activity)
	{
		n_onActivityPreStarted (activity);
	}

	private native void n_onActivityPreStarted (android.app.Activity activity);


	public void onActivityPreStopped (android.app.Activity activity)
	{
		n_onActivityPreStopped (activity);
	}

	private native void n_onActivityPreStopped (android.app.Activity activity);

	// Keeps objects referenced by the managed peer reachable from Java
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so an instance whose peer never pins anything holds no
		// list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it for later additions, and before any addition it
		// does nothing.
		if (refList != null)
			refList.clear ();
	}
}
