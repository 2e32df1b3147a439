package mono.android;

/**
 * Stand-in for the .NET for Android runtime's IGCUserPeer: the two reference methods through which
 * the runtime's garbage collector keeps a Java peer's referenced objects alive.
 */
public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
