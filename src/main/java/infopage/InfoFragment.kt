/*
 * Full-screen info page that shows a headline as the toolbar title, a scrollable body text and an
 * image loaded from a link. The factory stores the three values in plain fields. On first view
 * creation they are copied into the view model, and every later read goes through the view model.
 * The close icon pops the activity's back stack.
 */
package infopage

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.locator2.ServiceLocator
import app.ui.binding.BuyOptionKnowMoreFragmentBinding
import app.ui2.BackToolbar
import imageloading.ImageLoadCallback
import pt.soldatro.soldatro.base.BaseViewModelFragment

class InfoFragment : BaseViewModelFragment<FilterViewModel>(FilterViewModel::class.java) {

    private var binding: BuyOptionKnowMoreFragmentBinding? = null
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView; it throws outside that
     * window.
     */
    private val mBinding: BuyOptionKnowMoreFragmentBinding
        get() = binding!!

    /**
     * Held only in memory and never written to the arguments bundle, so they are lost if the
     * fragment is recreated.
     */
    private var headline: String? = null
    private var body: String? = null
    private var link: String? = null

    private fun storeValues(headline: String?, body: String?, link: String?) {

        this.headline = headline
        this.body = body
        this.link = link
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BuyOptionKnowMoreFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are pushed only when there is no saved state. After recreation the page shows
        // whatever the view model already holds.
        savedInstanceState?.let {
            // NO-OP
        } ?: run {
            viewModel.setFirstValue(headline)
            viewModel.setSecondValue(body)
            viewModel.setThirdValue(link)
        }

        // The link is used as the image path. Loading is skipped when it is null or no context is
        // attached.
        viewModel.thirdValue?.let { link ->
            context?.let { context ->
                val repository = ServiceLocator.getRepository(context)
                repository.loadImage(
                    path = link,
                    imageView = mBinding.imageView,
                    callback = ImageLoadListener()
                )
            }
        }

        viewModel.secondValue?.let { text ->
            mBinding.textTv.text = text
            // Lets the TextView scroll long body text by itself.
            mBinding.textTv.movementMethod = ScrollingMovementMethod()
        }
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener { onNavigationClick(it) }
        }
    }

    override fun provideTitle(context: Context): String {
        // Falls back to an empty title when no headline was set.
        return viewModel.firstValue ?: ""
    }

    private fun onNavigationClick(view: View) {
        activity?.let {
            val fm = it.supportFragmentManager
            fm?.popBackStack()
        }
    }

    class ImageLoadListener : ImageLoadCallback {

        override fun onSuccess() {
            // NO-OP
        }

        override fun onError() {
            // NO-OP
        }
    }

    companion object Factory {

        fun create(headline: String?, body: String?, link: String?): InfoFragment {
            val fragment = InfoFragment()
            fragment.storeValues(headline, body, link)
            return fragment
        }
    }
}
