/*
 * Shows a non-cancelable dialog that loads a URL in a WebView and switches between a
 * progress/error pane and the page. onCreate reads the URL and an optional language from the
 * arguments. onViewCreated sets up the body, finds the views, and wires the retry and continue
 * buttons. onActivityCreated runs after the views exist: it exposes the app version code to page
 * scripts, installs a client that flips the switcher when a load finishes or fails, and starts the
 * first load. loadPage and the error callback share the loading flag, which decides whether a
 * finished page is revealed.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.HashMap;
import java.util.Map;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.listeners.DismissCallback;
import pt.soldatro.legacy.backend.managers.PreferencesManager;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class WebViewDialogFragment extends CustomDialogFragment {
    public static final String TAG = "WebViewDialogFragment";
    private String url;
    private String language;
    private WebView webView;
    private ViewSwitcher viewSwitcher;
    private LinearLayout errorLayout;
    private ProgressWheel progressWheel;
    /**
     * Set by loadPage and cleared by onReceivedError, so a finish reported after an error leaves
     * the error pane showing instead of switching to the page.
     */
    private boolean loading;
    private PreferencesManager preferencesManager;
    private DismissCallback dismissCallback;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.preferencesManager = new PreferencesManager(getActivity().getApplicationContext());

        // If the package lookup fails, only the script interface is skipped; the client is still
        // installed and the first load still runs.
        try {
            // Must be final so the anonymous interface object can capture it; it is read from this
            // app's own package.
            final int version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            // Only methods annotated with @JavascriptInterface reach the page, so the version is
            // offered through an Integer's intValue and toString.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public int intValue() {
                    return version;
                }

                @JavascriptInterface
                @Override
                public String toString() {
                    return String.valueOf(version);
                }
            }, "AppVersionCode");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Can't set the app version in the webview dialog");
            CrashReport.logException(e);
        }

        // The client must be installed before loadPage runs so that the first load's finish and
        // error callbacks are handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (loading) {
                    switchPage(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Moves to child 0 and shows the error layout in place of the wheel, so the retry
                // button becomes reachable.
                switchPage(false);
                errorLayout.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.INVISIBLE);
                loading = false;
            }
        });

        // Relies on webView, errorLayout and progressWheel having been assigned in onViewCreated,
        // which the fragment lifecycle runs before onActivityCreated.
        this.loadPage();
    }

    // child 1 of the switcher holds the web view
    private void switchPage(boolean showWeb) {
        boolean isWeb = viewSwitcher.getDisplayedChild() == 1;
        // Moves at most one child per call, so asking for the side already shown does nothing; for
        // example, showWeb true while child 1 is displayed leaves the switcher as it is.
        if (isWeb && !showWeb) {
            viewSwitcher.showPrevious();
        } else if (!isWeb && showWeb) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the arguments bundle must be set
        // before the fragment is created.
        url = getArguments().getString("ARG_URL");
        language = getArguments().getString("ARG_LANGUAGE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back presses and outside touches cannot close the dialog; only the continue button
        // dismisses it.
        this.setCancelable(false);

        // The buttons and body are added before the findViewById calls below, which expect the
        // continue button and the web view inside view.
        this.addButtons(R.layout.dialog_continue_button);
        this.setBody2(R.layout.dialog_webview_body);

        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switch);
        webView = (WebView) view.findViewById(R.id.webView);
        errorLayout = (LinearLayout) view.findViewById(R.id.splash_error_elements);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progressBar);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript must be on for page scripts to run at all, including any that read
        // AppVersionCode.
        webView.getSettings().setJavaScriptEnabled(true);

        setTitleRes(R.string.app_name);


        Button retryButton = (Button) view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the error pane and sends the same URL and headers again; the switcher is
                // already on child 0 after an error.
                loadPage();
            }
        });

        Button continueButton = (Button) view.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the callback runs; the callback runs even
                // when the dismissal was skipped because the fragment was detached.
                dismissIfActive();
                if (dismissCallback!=null){
                    dismissCallback.onDismiss();
                }
            }
        });
    }

    private void loadPage() {
        // Does not move the switcher itself: a first load starts on child 0, and a retry starts
        // from the child 0 that the error left showing.
        errorLayout.setVisibility(View.INVISIBLE);
        progressWheel.setVisibility(View.VISIBLE);
        loading = true;
        Map<String, String> headers = new HashMap<>();
        if (language != null) {
            // The header is sent only when a language was passed; for example, "pt" sends
            // Accept-language: pt.
            headers.put("Accept-language", language);
        }
        webView.loadUrl(url, headers);
    }

    private void dismissIfActive() {
        // Dismisses only while the fragment is attached and its activity is not finishing, so
        // dismiss is never called on a fragment that has been torn down.
        if (this.isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            this.dismiss();
        }
    }
}
