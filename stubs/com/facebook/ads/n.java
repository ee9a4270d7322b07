// Stand-in for the Facebook Audience Network SDK (not served): an interstitial's listener, with
// d (shown) and e (closed) beside the banner callbacks. Never called by the stand-in.
package com.facebook.ads;

public interface n extends e {
    void d(a ad);

    void e(a ad);
}
