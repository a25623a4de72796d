// Stand-in for Facebook Audience Network's ad error, which is not served.
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
