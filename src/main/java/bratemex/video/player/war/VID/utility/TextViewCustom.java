/*
 * Text view that loads a condensed Roboto font from the app's assets in each constructor, so views
 * built in code and inflated from XML share the same face.
 */
package bratemex.video.player.war.VID.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewCustom extends AppCompatTextView {
    public TextViewCustom(Context context) {
        super(context);
        applyFont();
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // In the layout editor, loading the asset is skipped and the default font is kept.
        if (!this.isInEditMode()) {
            // A new Typeface is created for every instance; the file must be present in assets or
            // createFromAsset throws.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "RobotoCondensed-Regular.ttf");
            setTypeface(myTypeface);
        }
    }
}
