package crc640ec207abc449b2ca;

/**
 * Stand-in for the UI framework's shell item fragment, the base of the app's
 * ExpandedShellItemRenderer: a plain platform fragment with the two constructors it calls.
 */
public class ShellItemRenderer extends android.app.Fragment {
    public ShellItemRenderer() {
    }

    public ShellItemRenderer(int contentLayoutId) {
    }
}
