/*
 * Receives uncaught exceptions for a thread and passes them, together with the thread, to a
 * managed peer through a native method. The second constructor also gives the peer an existing
 * handler when it is activated.
 */
package torderen;

public class CustomTabsSecurityExceptionHandler
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		java.lang.Thread.UncaughtExceptionHandler
{

	public CustomTabsSecurityExceptionHandler ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == CustomTabsSecurityExceptionHandler.class) {
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Helpers.CustomTabsSecurityExceptionHandler, Garrivia", "", this, new java.lang.Object[] {  });
		}
	}

	public CustomTabsSecurityExceptionHandler (java.lang.Thread.UncaughtExceptionHandler handler)
	{
		super ();
		if (getClass () == CustomTabsSecurityExceptionHandler.class) {
			// The handler goes as the only activation argument, and the signature string types it
			// as the managed uncaught-exception-handler interface.
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Helpers.CustomTabsSecurityExceptionHandler, Garrivia", "Java.Lang.Thread+IUncaughtExceptionHandler, Mono.Android", this, new java.lang.Object[] { handler });
		}
	}

	public void uncaughtException (java.lang.Thread thread, java.lang.Throwable throwable)
	{
		// Once this returns, the throwing thread ends, because nothing here rethrows or chains the
		// exception.
		n_uncaughtException (thread, throwable);
	}

	private native void n_uncaughtException (java.lang.Thread thread, java.lang.Throwable throwable);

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
