// Stand-in for Google Mobile Ads (play-services-ads is not served here): an ad request, which never fills.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
