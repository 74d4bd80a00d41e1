// Stand-in for Google Mobile Ads (play-services-ads is not served here): the error an ad load reports.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** Code of a request that was made but got no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;
    static final String DOMAIN = "com.google.android.gms.ads";

    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** What every request gets here: no ad network answers, so no ad fills it. */
    public static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show for " + adUnitId, DOMAIN, null, null);
    }
}
