/*
 * Draws each entry of ART as a 96-pixel PNG under src/main/res, a path that resolves against the
 * working folder. main walks the table in order, fills a rounded square with the entry's colour,
 * then fits and centres the white word on it. Each entry gets a fresh image and graphics context,
 * so nothing carries over between entries.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Writes the app's placeholder art: one solid rounded square a picture, in its own colour, with a
 * word on it. Run from the project folder: java tools/MakeArt.java
 */
public class MakeArt {
    /**
     * Each row holds a resource path without extension (folder, then name), the label to draw, and
     * a hex colour read by Color.decode; several rows share a colour.
     */
    static final String[][] ART = {
            // name, word, colour
            {"drawable/crop", "Crop", "#6A1B9A"},
            {"drawable/video_stretch", "Stretch", "#283593"},
            {"drawable/video_strach", "100%", "#00695C"},
            {"drawable/video_fit_screen", "Fit", "#2E7D32"},
            {"drawable/ic_repeat", "Repeat", "#1565C0"},
            {"drawable/ic_repeat_non", "Once", "#616161"},
            {"drawable/ic_volume", "Vol", "#EF6C00"},
            {"drawable/ic_brightness", "Light", "#F9A825"},
            {"drawable/ic_arrow_back_black_24dp", "Back", "#37474F"},
            {"drawable/ic_lock", "Locked", "#C62828"},
            {"drawable/ic_lock_open", "Open", "#558B2F"},
            {"drawable/ic_skip_next_black_24dp", "Next", "#0277BD"},
            {"drawable/ic_skip_previous_black_24dp", "Prev", "#00838F"},
            {"drawable/ic_play_black_24dp", "Pause", "#AD1457"},
            {"drawable/ic_music_player_play", "Play", "#2E7D32"},
            {"drawable/noti_icon_small", "V", "#455A64"},
            {"mipmap/ic_launcher", "Play", "#FF6961"},
            {"drawable/share_facebook", "FB", "#3B5998"},
            {"drawable/share_whatsapp", "WA", "#25A244"},
            {"drawable/share_instagram", "IG", "#C13584"},
            {"drawable/share_gplus", "G+", "#DB4437"},
            {"drawable/share_twitter", "TW", "#1A8CD8"},
            {"drawable/share_other", "More", "#5D4037"},
            {"drawable/img_previous", "Prev", "#00838F"},
            {"drawable/img_next", "Next", "#0277BD"},
            {"drawable/img_download", "Save", "#2E7D32"},
            {"drawable/img_delete", "Delete", "#C62828"},
            {"drawable/img_wallpaper", "Wall", "#6A1B9A"},
            {"drawable/img_share", "Share", "#EF6C00"},
            {"drawable/fab_network", "Web", "#424242"},
    };

    public static void main(String[] args) throws Exception {
        int size = 96;
        for (String[] art : ART) {
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.decode(art[2]));
            // An arc width and height of 24 give corners of 12-pixel radius, and the corners
            // outside the arc stay transparent because the image is ARGB.
            g.fillRoundRect(0, 0, size, size, 24, 24);
            g.setColor(Color.WHITE);
            int fontSize = 36;
            FontMetrics metrics;
            // The postfix decrement sets the font before lowering the size, so the first try is 36
            // points; the loop ends once the word is at most 84 pixels wide, leaving at least 6
            // pixels on each side.
            do {
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, fontSize--));
                metrics = g.getFontMetrics();
            } while (metrics.stringWidth(art[1]) > size - 12);
            // The spare width is split evenly, and the line box is centred vertically with the
            // ascent added to reach the baseline: a height of 42 and an ascent of 33 give y = 27 +
            // 33 = 60.
            g.drawString(art[1], (size - metrics.stringWidth(art[1])) / 2,
                    (size - metrics.getHeight()) / 2 + metrics.getAscent());
            g.dispose();
            File out = new File("src/main/res/" + art[0] + ".png");
            // mkdirs creates the drawable or mipmap folder when it is absent, so the write has a
            // parent folder to go into.
            out.getParentFile().mkdirs();
            ImageIO.write(image, "png", out);
        }
    }
}
