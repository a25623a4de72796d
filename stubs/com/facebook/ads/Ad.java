// Stand-in for Facebook Audience Network's ad type, which is not served.
package com.facebook.ads;

public interface Ad {
}
