// Stand-in for Google Mobile Ads (play-services-ads is not served here): facts of an ad response; no request here gets one.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
