// Stand-in for the native protector's loader (np.dcc.protect.EntryPoint, not served); does nothing.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {
    }

    public static void stub(int id) {
    }
}
