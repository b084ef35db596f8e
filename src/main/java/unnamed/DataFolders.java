/*
 * Holds a fixed list of six data folder names together with a host object.
 */
package unnamed;

public final class DataFolders {
    public static final String[] dataFolders = {"brouter", "graphs", "hgt2", "maps", "poi", "themes"};
    public final ActionLabelProvider host;

    public DataFolders(ActionLabelProvider host) {
        this.host = host;
    }
}
