/*
 * Shows a URL in one WebView that is kept for the life of the retained fragment. A loading view
 * fills the container while a page loads, and the WebView replaces it when the page finishes. The
 * WebView's context is a MutableContextWrapper that each onCreateView points at the current
 * activity. url is read from the ARG_URL key in onRestoreState and written back in onSaveState,
 * and newInstance stores it under the same key in the arguments. onDestroy detaches and destroys
 * the WebView.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.R;

public class WebViewFragment extends StatefulFragment {

    private String url;
    private WebView webView;
    private FrameLayout loadingContainer;

    private FrameLayout createLoadingContainer(LayoutInflater inflater, ViewGroup container) {
        // Inflated once and reused for every page start; the layout root must be a FrameLayout.
        if (loadingContainer == null) {
            loadingContainer = (FrameLayout) inflater.inflate(R.layout.list_notification_loading, null);
        }
        return loadingContainer;
    }

    private WebView getWebView() {
        if (webView == null) {
            // Created once; because the instance is retained, the same WebView survives recreation
            // of the view, and onCreateView points it at the current activity.
            webView = new WebView(new MutableContextWrapper(getActivity()));
        }
        return webView;
    }

    /**
     * Creates a new instance of the fragment with the given url
     *
     * @param url the url to show on the web view
     * @return new WebViewFragment with given url
     */
    public static Fragment newInstance(String url) {
        Fragment fragment = new WebViewFragment();
        // A null url leaves the fragment without arguments.
        if (url != null) {
            Bundle args = new Bundle();
            args.putString("ARG_URL", url);

            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onRestoreState(Bundle state) {
        if (state.containsKey("ARG_URL")) {
            this.url = state.getString("ARG_URL");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps webView and loadingContainer across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy(). The field is then cleared so a
        // later getWebView builds a new one.
        if (webView != null) {
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The wrapper's base context is switched to the current activity before use, because the
        // retained WebView may have been built under an earlier one.
        final WebView wv = getWebView();
        ((MutableContextWrapper) wv.getContext()).setBaseContext(getActivity());
        final FrameLayout loading = createLoadingContainer(inflater, container);

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // container belongs to this onCreateView call. A view can have only one parent, so
                // the WebView is detached from any earlier parent before addView, which would
                // otherwise throw.
                container.removeAllViews();
                ViewGroup parent = ((ViewGroup) getWebView().getParent());
                if (parent != null) {
                    parent.removeView(getWebView());
                }
                container.addView(getWebView());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Swaps the reused loading view into the container the same way, detaching it from
                // any earlier parent first.
                container.removeAllViews();
                ViewGroup parent = ((ViewGroup) loading.getParent());
                if (parent != null) {
                    parent.removeView(loading);
                }
                container.addView(loading);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError err) {
                // The default WebViewClient handling cancels the load. The dialog then only warns,
                // and its cancel button just dismisses it.
                super.onReceivedSslError(view, handler, err);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CompatDialogStyle);
                builder.setTitle(R.string.message_title_warning);
                builder.setMessage(R.string.message_error_certificate);

                builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs ending in "pdf" go to an external PDF viewer and are never loaded in the
                // WebView. If no app can open them, nothing happens. Other URLs return false, so
                // the WebView loads them itself.
                if (url.endsWith("pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "application/pdf");

                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No application can handle pdf
                    }
                    return true;
                }
                return false;
            }

        });

        // Pages are fitted to the screen width, JavaScript runs, and form data and passwords are
        // not stored.
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.clearFormData();
        wv.getSettings().setSavePassword(false);
        wv.getSettings().setSaveFormData(false);

        // On a first creation, the URL is loaded and the loading view becomes the root until the
        // page callbacks swap content. On recreation, the page is already loaded, so the WebView
        // itself is returned after clearing whatever parent held it or the loading view.
        if (savedInstanceState == null) {
            wv.loadUrl(url);

            return loading;
        } else {
            ViewGroup parent = ((ViewGroup) wv.getParent());
            if (parent == null) {
                parent = ((ViewGroup) loading.getParent());
            }
            if (parent != null) {
                parent.removeAllViews();
            }
            return wv;
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Writes whatever url holds, including null when none was set.
        outState.putString("ARG_URL", url);
    }

    @Override
    public String getFragmentTag() {
        return "WebViewFragment";
    }

}
