package bratemex.video.player.war.VID.UI;

/**
 * Counters shared by the screens that take turns over which ad they show.
 */
public class Vid_Main {
    public static int openCount = 0;
    public static int adCounter = 0;
}
