/*
 * Shows a system message link in a web view dialog. newInstance stores the label, link, subtype
 * and close-callback URL as arguments, and onCreate reads them back into fields. setupViews then
 * puts the label in the title and loads the link. The subtype argument is stored but never read in
 * this class.
 */
package app.systemmessage

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import pt.soldatro.common.legacy.ui.fragments.dialogs.WebViewDialogFragment

open class SystemMessageWebViewFragment: WebViewDialogFragment() {

    private var label: String? = null
    private var link: String? = null

    override fun setupViews(view: View) {
        super.setupViews(view)
        titleView.text = label
        // A null link loads nothing and leaves the web view as the base setup left it.
        link?.let { webView.loadUrl(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        label = arguments?.getString("label")
        link = arguments?.getString("link")
        // The close-callback URL is assigned to the inherited url property, under the same key
        // newInstance writes.
        url = arguments?.getString("SYSTEM_MESSAGE_CALLBACK_URL_TO_CLOSE")
    }

    companion object Factory {
        /**
         * The tag is the class's fully qualified name.
         */
        private val TAG: String = SystemMessageWebViewFragment::class.java.name

        fun newInstance(label: String?, link: String?, subtype: String, callbackUrlToClose: String) : SystemMessageWebViewFragment {
            val fragment = SystemMessageWebViewFragment()
            fragment.arguments = bundleOf(
                "label" to label,
                "link" to link,
                "subType" to subtype,
                "SYSTEM_MESSAGE_CALLBACK_URL_TO_CLOSE" to callbackUrlToClose
            )
            return fragment
        }

        fun getFragmentTag() : String {
            return TAG
        }
    }
}
