/*
 * Forwards scan-completion callbacks from MediaScannerConnection to a managed .NET peer through a
 * native method, and holds references that the peer asks to keep alive.
 */
package landeria;

public class OnScanCompletedListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.media.MediaScannerConnection.OnScanCompletedListener
{

	public OnScanCompletedListener ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == OnScanCompletedListener.class) {
			mono.android.TypeManager.Activate ("Garrivia.Services.OnScanCompletedListener, Garrivia", "", this, new java.lang.Object[] {  });
		}
	}

	public void onScanCompleted (java.lang.String path, android.net.Uri uri)
	{
		// The scanner calls this once for each scanned file, and path and uri go to the managed
		// handler unchanged.
		n_onScanCompleted (path, uri);
	}

	private native void n_onScanCompleted (java.lang.String path, android.net.Uri uri);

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
