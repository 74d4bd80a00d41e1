/*
 * Shows a screen with an optional network image and scrollable text, with its title in the
 * navigation bar and a close icon. newInstance keeps the three values only in plain fields. On the
 * first view creation they are copied into the ViewModel, and from then on only the ViewModel is
 * read. A recreated fragment therefore depends on the ViewModel having been retained. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector.knowmore

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblera.scm.nextgenapp.databinding.FragmentBuyOptionKnowMoreBinding
import pt.soldatro.core.R
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.soldatro.base.ViewModelBaseFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

class BuyOptionKnowMoreFragment : ViewModelBaseFragment<BuyOptionKnowMoreFragmentViewModel>(BuyOptionKnowMoreFragmentViewModel::class.java) {

    /**
     * Throws if used before onCreateView or after onDestroyView, because the backing field is null
     * there.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentBuyOptionKnowMoreBinding? = null
    private var title: String? = null
    private var text: String? = null
    private var imageUrl: String? = null

    private fun storeArguments(title: String?, text: String?, imageUrl: String?) {
        this.title = title
        this.text = text
        this.imageUrl = imageUrl
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBuyOptionKnowMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are not saved in arguments, so after recreation they are null; copying them
        // again would overwrite the retained ViewModel values with null.
        if (savedInstanceState == null) {
            viewModel.title = title
            viewModel.text = text
            viewModel.imageUrl = imageUrl
        }

        // Loading is skipped when there is no URL or no context. The callbacks are empty, so a
        // failed load simply leaves the image view unchanged.
        viewModel.imageUrl?.let {
            context?.let { context ->
                ImageLoader.obtain(context)?.load(
                    it,
                    binding.imageView,
                    object : ImageNetworkCallback {
                        override fun onSuccess() {
                        }

                        override fun onError() {
                        }
                    }
                )
            }
        }
        viewModel.text?.let {
            binding.textTextView.text = it
            // Lets the TextView scroll its own content when the text is taller than the view.
            binding.textTextView.movementMethod = ScrollingMovementMethod()
        }
    }

    override fun provideTitle(context: Context): String {
        // An empty title is shown when none was given.
        return viewModel.title ?: ""
    }

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(R.drawable.ic_close)
            setNavigationOnClickListener {
                // Closing pops the top entry of the activity's back stack.
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    companion object {

        fun newInstance(
            title: String?,
            text: String?,
            imageUrl: String?
        ): BuyOptionKnowMoreFragment =
            BuyOptionKnowMoreFragment().apply {
                storeArguments(title, text, imageUrl)
            }
    }
}
