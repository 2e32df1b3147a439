/*
 * A FrameLayout whose layout pass is handed to a managed peer through a native method. All four
 * standard View constructors are mirrored so the class can be built in code or inflated from XML,
 * and each one activates the peer with the same arguments it passed to the base class.
 */
package valmelin;

public class ExpandedShellItemRenderer_BannerHostLayout
	extends android.widget.FrameLayout
	implements
		mono.android.IGCUserPeer
{

	public ExpandedShellItemRenderer_BannerHostLayout (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		// defStyleRes supplies default attributes only when defStyleAttr is 0 or does not resolve
		// in the theme.
		super (context, attrs, defStyleAttr, defStyleRes);
		// Subclasses activate their own managed peer
		if (getClass () == ExpandedShellItemRenderer_BannerHostLayout.class) {
			// The signature string lists the parameter types in argument order, separated by
			// colons, and must match the object array exactly: here four entries, context, attrs,
			// defStyleAttr and defStyleRes.
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer+BannerHostLayout, Garrivia", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}

	public ExpandedShellItemRenderer_BannerHostLayout (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == ExpandedShellItemRenderer_BannerHostLayout.class) {
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer+BannerHostLayout, Garrivia", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	public ExpandedShellItemRenderer_BannerHostLayout (android.content.Context context, android.util.AttributeSet attrs)
	{
		// Layout inflation from XML uses this two-argument form.
		super (context, attrs);
		if (getClass () == ExpandedShellItemRenderer_BannerHostLayout.class) {
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer+BannerHostLayout, Garrivia", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public ExpandedShellItemRenderer_BannerHostLayout (android.content.Context context)
	{
		super (context);
		if (getClass () == ExpandedShellItemRenderer_BannerHostLayout.class) {
			mono.android.TypeManager.Activate ("Garrivia.Platforms.Android.Renderers.ExpandedShellItemRenderer+BannerHostLayout, Garrivia", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		// super.onLayout is not called here, so children are positioned only by the managed
		// override. Bounds are in parent coordinates, so left 0 and right 1080 give a width of
		// 1080.
		n_onLayout (changed, left, top, right, bottom);
	}

	private native void n_onLayout (boolean changed, int left, int top, int right, int bottom);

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
