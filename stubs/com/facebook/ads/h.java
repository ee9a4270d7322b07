// Stand-in for the Facebook Audience Network SDK (not served): a banner view that never loads an
// ad and shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class h extends View implements a {
    public h(Context context, String placementId, g size) {
        super(context);
    }

    public void a() {
    }

    public void setAdListener(e listener) {
    }
}
