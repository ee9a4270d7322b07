/*
 * A recursive walk of shared storage builds, on first use, a map from each folder to its videos,
 * and loadAlbums, loadFolders and loadItems each flatten that same map into a different list. The
 * map keeps insertion order and folders are visited in sorted order, so all three lists come out
 * with the folders in the same order. Only files whose extension is in VIDEO_TYPES count, and a
 * folder enters the map when its first video is found.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the video files on the device's shared storage. The storage is walked once, on the first
 * call; hidden files and folders are passed over.
 */
public class FolderLoader {
    /**
     * Extensions are compared in lower case, so "MP4" counts as well.
     */
    private static final List<String> VIDEO_TYPES = Arrays.asList(
            "mp4", "mkv", "avi", "3gp", "mov", "webm", "flv", "wmv", "m4v", "mpg", "mpeg", "ts");
    /**
     * Null until the first walk; after that the same map serves every call, so files added later
     * are not seen by this loader.
     */
    private Map<File, List<AlbumItem>> videosByFolder;

    /**
     * The context is not used.
     */
    public FolderLoader(Context context) {
    }

    /**
     * One item per video, folder by folder.
     */
    public List<AlbumItem> loadAlbums() {
        List<AlbumItem> albums = new ArrayList<>();
        for (List<AlbumItem> videos : walk().values()) {
            albums.addAll(videos);
        }
        return albums;
    }

    /**
     * One item per folder that holds videos.
     */
    public List<FolderItem> loadFolders() {
        List<FolderItem> folders = new ArrayList<>();
        for (Map.Entry<File, List<AlbumItem>> entry : walk().entrySet()) {
            folders.add(new FolderItem(entry.getKey().getName(), entry.getKey().getPath(), entry.getValue().size()));
        }
        return folders;
    }

    /**
     * The rows of the Videos screen: each folder's name, followed by its videos.
     */
    public List<Object> loadItems() {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<File, List<AlbumItem>> entry : walk().entrySet()) {
            items.add(entry.getKey().getName());
            items.addAll(entry.getValue());
        }
        return items;
    }

    private Map<File, List<AlbumItem>> walk() {
        if (videosByFolder == null) {
            videosByFolder = new LinkedHashMap<>();
            // The map is created before the walk because walk(File) adds to it.
            walk(Environment.getExternalStorageDirectory());
        }
        return videosByFolder;
    }

    private void walk(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder that can't be read, and that folder is passed over.
        if (files == null) {
            return;
        }
        // Sorting by path fixes the order of folders and videos in every list.
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file);
            } else if (isVideo(file.getName())) {
                // A folder is added only when its first video is found, so folders without videos
                // never appear.
                List<AlbumItem> videos = videosByFolder.get(folder);
                if (videos == null) {
                    videos = new ArrayList<>();
                    videosByFolder.put(folder, videos);
                }
                videos.add(new AlbumItem(file.getName(), file.getPath(), folder.getPath()));
            }
        }
    }

    private static boolean isVideo(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 rules out names with no dot and names that start with one; for example,
        // "clip.MKV" gives "mkv", which matches.
        return dot > 0 && VIDEO_TYPES.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
