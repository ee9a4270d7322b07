package unnamed;

/**
 * One video file: its name, its path and the path of its folder.
 */
public class AlbumItem {
    private final String name;
    private final String path;
    private final String folder;

    public AlbumItem(String name, String path, String folder) {
        this.name = name;
        this.path = path;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getFolder() {
        return folder;
    }
}
