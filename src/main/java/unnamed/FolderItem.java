package unnamed;

/**
 * A folder that holds videos, with how many it holds.
 */
public class FolderItem {
    private final String name;
    private final String path;
    private final int count;

    public FolderItem(String name, String path, int count) {
        this.name = name;
        this.path = path;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }
}
