package unnamed;

import java.io.Serializable;

/**
 * A video to download: its id and the URL of its file.
 */
public class VideoModel implements Serializable {
    private final String id;
    private final String url;

    public VideoModel(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
