/*
 * newInstance puts everything into the arguments bundle and onViewCreated reads it back, so the
 * screen rebuilds the same way after recreation. Each optional string controls one part of the
 * layout: null hides the coins message, the title or the download row. The binding exists only
 * from onCreateView to onDestroyView. The close icon reports through setFragmentResult under the
 * request key, so the caller needs a listener registered for that key.
 */
package pt.soldatro.soldatro.tordanex.landaza

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentLandaZaBinding
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.tordanex.shoppingcart.ShoppingCartAdapter
import pt.soldatro.soldatro.views.NavigationView

/**
 * The details of a payment: the payment header and the lines paid, the coins message after a
 * coins payment, and the invoice download of a wallet entry. Closing it sends an empty result
 * under the request key it was given.
 */
class LandaZaFragment : BaseFragmentV2() {

    /**
     * Nullable so the views are not held after onDestroyView while the fragment itself lives on,
     * for example on the back stack.
     */
    private var binding: FragmentLandaZaBinding? = null

    /**
     * Read lazily on first use, which is the close click; requireNotNull throws
     * IllegalArgumentException if the arguments lack the key.
     */
    private val requestKey: String by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLandaZaBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val arguments = requireArguments()
        // orEmpty turns a missing list into an empty one, so the adapter always gets a list.
        val descriptors = arguments.getParcelableArrayList<ShoppingCartAdDescriptor>(DESCRIPTORS).orEmpty()
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = ShoppingCartAdapter(descriptors, false, null)

        val coinsMessage = arguments.getString(COINS_MESSAGE)
        binding.paymentSuccessTextView.visibility = if (coinsMessage == null) View.GONE else View.VISIBLE
        // A null message also sets null text, which the hidden view doesn't show.
        binding.paymentSuccessTextView.text = coinsMessage

        val title = arguments.getString(TITLE)
        binding.detailTitleTextView.visibility = if (title == null) View.GONE else View.VISIBLE
        binding.detailTitleTextView.text = title

        val downloadLink = arguments.getString(DOWNLOAD_LINK)
        binding.downloadView.visibility = if (downloadLink == null) View.GONE else View.VISIBLE
        // The listener is set even when there is no link, but the row is hidden then and can't be
        // clicked; ACTION_VIEW opens the link in whichever app handles it.
        binding.downloadButtonComponent.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy can be collected.
        binding = null
    }

    override fun provideTitle(context: Context): String = context.getString(R.string.payment_details_title)

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            // The empty bundle only signals that the screen was closed; nothing in this fragment
            // removes it, and the click just sends the result.
            setNavigationOnClickListener { setFragmentResult(requestKey, bundleOf()) }
        }
    }

    companion object {
        private const val DESCRIPTORS = "LandaZaFragment_DESCRIPTORS"
        private const val COINS_MESSAGE = "LandaZaFragment_COINS_MESSAGE"
        private const val DOWNLOAD_LINK = "LandaZaFragment_DOWNLOAD_LINK"
        private const val TITLE = "LandaZaFragment_TITLE"
        private const val REQUEST_KEY = "LandaZaFragment_REQUEST_KEY"

        fun newInstance(
            descriptors: List<ShoppingCartAdDescriptor>,
            coinsPaymentMessage: String?,
            urlDownloadLink: String?,
            title: String?,
            requestKey: String
        ): LandaZaFragment = LandaZaFragment().apply {
            // The list is copied into an ArrayList to match the getParcelableArrayList read. Null
            // strings are stored as null, so getString returns null and the matching part stays
            // hidden.
            arguments = bundleOf(
                DESCRIPTORS to ArrayList(descriptors),
                COINS_MESSAGE to coinsPaymentMessage,
                DOWNLOAD_LINK to urlDownloadLink,
                TITLE to title,
                REQUEST_KEY to requestKey
            )
        }
    }
}
