// Stand-in for the Facebook Audience Network SDK (not served): a banner's listener. The stand-in
// ads never load, so it is never called.
package com.facebook.ads;

public interface e {
    void a(a ad, c error);

    void a(a ad);

    void b(a ad);

    void c(a ad);
}
