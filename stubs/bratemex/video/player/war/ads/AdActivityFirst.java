// Stand-in for the ad screen that back on the folder list opens when AdConfig.adActivityFlag is
// "YES": ads are not rebuilt, so it only shows the app's name.
package bratemex.video.player.war.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import bratemex.video.player.war.R;

public class AdActivityFirst extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.app_name);
        setContentView(text);
    }
}
