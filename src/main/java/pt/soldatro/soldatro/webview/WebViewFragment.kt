/*
 * Shows a titled web page and swaps it for an error view with a retry icon when the main page
 * fails to load. The WebView client reports page start, finish and main-frame failure to
 * WebViewFragmentViewModel, whose error state sets which view is visible. Tapping retry makes the
 * view model emit a Retry action, which this fragment turns back into loadUrl. Title and URL
 * arrive in the arguments built by newInstance.
 */
package pt.soldatro.soldatro.webview

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.databinding.FragmentWebViewBinding
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView

class WebViewFragment : BaseFragmentV2() {

    private var binding: FragmentWebViewBinding? = null
    /**
     * Built lazily on first access from the arguments set by newInstance, and a missing title or
     * URL throws Error at that moment. Passing the fragment as saved-state owner lets the view
     * model restore its state.
     */
    private val viewModel: WebViewFragmentViewModel by viewModels {
        val title: String = arguments?.getString(TITLE_KEY) ?: throw Error("Title not available")
        val url: String = arguments?.getString(URL_KEY) ?: throw Error("URL not available")

        WebViewFragmentViewModel.Factory(title, url, this)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; calling it outside that window throws
     * a NullPointerException.
     */
    private fun requireBinding() = binding!!

    private fun loadUrl() {
        requireBinding().myWebView.loadUrl(viewModel.url)
    }

    private fun setupViews() {
        // The guidelines bound a centred band: 40% to 60% of the width (20%) on large screens, 30%
        // to 70% (40%) otherwise; a null context counts as not large.
        if (context?.isLargeScreen() == true) {
            requireBinding().guidelineStart.setGuidelinePercent(0.4f)
            requireBinding().guidelineEnd.setGuidelinePercent(0.6f)
        } else {
            requireBinding().guidelineStart.setGuidelinePercent(0.3f)
            requireBinding().guidelineEnd.setGuidelinePercent(0.7f)
        }

        // The view model ignores this tap while a page load is in progress.
        requireBinding().errorRetryIcon.setOnClickListener { viewModel.retry() }

        requireBinding().myWebView.settings.let {
            it.javaScriptEnabled = true
        }

        // Page starts clear the error and main-frame failures set it, so the view model alone
        // decides which view is shown.
        requireBinding().myWebView.webViewClient = object : WebViewClient() {
            // This overload is called for any failing request of the page, so only a failed
            // main-frame request switches to the error view.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) viewModel.failLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewModel.startLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                viewModel.finishLoading()
            }
        }
    }

    private fun setupViewModel() {
        // Tied to the view's lifecycle so it stops before binding is nulled; true hides the
        // WebView and shows the error view, false does the reverse.
        viewModel.errorState.observe(viewLifecycleOwner) { error ->
            bindingOf(this).myWebView.visibility = if (error) View.GONE else View.VISIBLE
            bindingOf(this).errorView.visibility = if (error) View.VISIBLE else View.GONE
        }

        viewModel.actionEvent.observe(viewLifecycleOwner) { event ->
            event?.consumeContent()?.let { dispatchAction(this, it) }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locked here and set back to sensor in onDestroy, so orientation stays fixed for the
        // fragment's whole life, across view recreation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Client and observers are installed before loadUrl so the first load's callbacks reach the
     * view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewModel()
        loadUrl()
    }

    override fun provideTitle(context: Context): String = viewModel.title

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener { popBackStack(this@WebViewFragment) }
        }
    }

    companion object {
        private const val TITLE_KEY = "TITLE_KEY"
        private const val URL_KEY = "URL_KEY"

        /**
         * Use this rather than the constructor, since the view model throws if either argument key
         * is absent.
         */
        fun newInstance(title: String, url: String): WebViewFragment {
            val fragment =  WebViewFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            fragment.arguments = args
            return fragment
        }

        private fun bindingOf(webViewFragment: WebViewFragment): FragmentWebViewBinding = webViewFragment.requireBinding()
        private fun dispatchAction(webViewFragment: WebViewFragment, action: WebViewAction) = webViewFragment.handleAction(action)
        private fun popBackStack(webViewFragment: WebViewFragment) = webViewFragment.activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Reloads the original URL; its page start then clears the error and shows the WebView again.
     */
    private fun handleAction(action: WebViewAction) {
        when (action) {
            is WebViewAction.Retry -> loadUrl()
        }
    }
}
