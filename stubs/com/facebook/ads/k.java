// Stand-in for the Facebook Audience Network SDK (not served): an interstitial that never loads,
// so b() (is loaded) always answers false and the app navigates by itself.
package com.facebook.ads;

import android.content.Context;

public class k implements a {
    public k(Context context, String placementId) {
    }

    public void a() {
    }

    public void a(n listener) {
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }
}
