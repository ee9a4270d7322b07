// Stand-in for the Facebook Audience Network SDK (not served): an ad error.
package com.facebook.ads;

public class c {
}
