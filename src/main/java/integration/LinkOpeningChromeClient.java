/*
 * Intercepts a WebView's requests to open a new window and instead hands the link found by the hit
 * test to the system as a VIEW intent.
 */
package integration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class LinkOpeningChromeClient extends WebChromeClient {

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView.HitTestResult hitTestResult = view != null ? view.getHitTestResult() : null;
        String url = hitTestResult != null ? hitTestResult.getExtra() : null;

        if (url != null && view != null) {
            Context context = view.getContext();
            if (context != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        }

        // Returning false tells WebView that no new window was created, so resultMsg is never
        // sent.
        return false;
    }
}
