package mono.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the .NET for Android runtime's TypeManager. The real runtime creates the managed
 * peer of each activated Java peer and runs the managed side of every native {@code n_*} call;
 * this one records each activation and each forwarded call, in order, for a run to read.
 */
public final class TypeManager {

    /** One activation or one forwarded native call. */
    public static final class Entry {
        /** The activated managed type's name, or the {@code n_*} method's name. */
        public final String name;
        /** The managed constructor's signature; null for a forwarded call. */
        public final String signature;
        public final Object peer;
        public final Object[] args;

        Entry(String name, String signature, Object peer, Object[] args) {
            this.name = name;
            this.signature = signature;
            this.peer = peer;
            this.args = args;
        }

        @Override
        public String toString() {
            return name + (signature == null ? "" : " (" + signature + ")") + " " + Arrays.toString(args);
        }
    }

    private static final List<Entry> record = new ArrayList<>();

    private TypeManager() {}

    public static void Activate(String typeName, String signature, Object instance, Object[] args) {
        add(new Entry(typeName, signature, instance, args));
    }

    /**
     * Takes a native call forwarded by a peer's shadow. Returns null, where the managed method
     * would return a value.
     */
    public static Object call(Object peer, String method, Object... args) {
        add(new Entry(method, null, peer, args));
        return null;
    }

    /** A copy of everything recorded so far, oldest first. */
    public static synchronized List<Entry> record() {
        return new ArrayList<>(record);
    }

    private static synchronized void add(Entry entry) {
        record.add(entry);
    }
}
