// Stand-in for the Facebook Audience Network SDK (not served): a banner size.
package com.facebook.ads;

public class g {
    public static final g c = new g();
}
