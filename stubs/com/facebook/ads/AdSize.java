// Stand-in for Facebook Audience Network's banner size, which is not served.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
