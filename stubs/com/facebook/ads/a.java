// Stand-in for the Facebook Audience Network SDK (not served): an ad, as the Dashboard names it.
package com.facebook.ads;

public interface a {
}
