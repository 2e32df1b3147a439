/*
 * Hands each Choreographer frame callback to a managed peer, passing the frame's timestamp through
 * a native method.
 */
package peltatra;

public class PlayerPage_VsyncFrameTicker
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.view.Choreographer.FrameCallback
{

	public PlayerPage_VsyncFrameTicker ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == PlayerPage_VsyncFrameTicker.class) {
			mono.android.TypeManager.Activate ("Garrivia.Views.PlayerPage+VsyncFrameTicker, Garrivia", "", this, new java.lang.Object[] {  });
		}
	}

	public void doFrame (long frameTimeNanos)
	{
		// frameTimeNanos uses the System.nanoTime time base, and a callback fires once per
		// posting, so continuous ticking needs the managed side to post this object again on each
		// frame.
		n_doFrame (frameTimeNanos);
	}

	private native void n_doFrame (long frameTimeNanos);

	// Keeps objects referenced by the managed peer reachable from Java
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
