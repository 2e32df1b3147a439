/*
 * Extends a shell item renderer and routes its fragment-style onCreateView to a managed peer
 * through a native method, while inheriting everything else from the base renderer.
 */
package valmelin;

public class ExpandedShellItemRenderer
	extends crc640ec207abc449b2ca.ShellItemRenderer
	implements
		mono.android.IGCUserPeer
{


	public ExpandedShellItemRenderer ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == ExpandedShellItemRenderer.class) {
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer, Garrivia", "", this, new java.lang.Object[] {  });
		}
	}


	public ExpandedShellItemRenderer (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ExpandedShellItemRenderer.class) {
			// contentLayoutId goes both to the base constructor and, as a managed 32-bit integer,
			// to the activated peer, so the two sides share the same layout id.
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer, Garrivia", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// The returned view is whatever the managed override builds, container is its intended
		// parent, and savedInstanceState is null on a first creation.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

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
