/*
 * Shows an ad's media as a swipeable pager with a position counter, plus video and virtual-tour
 * icons, all drawn from the shared ad view model's state. Rendering starts when onViewCreated
 * observes uiState, and each state that carries a model rebuilds the adapter and resets the
 * counter. A fragment result keyed "GalleryDisplayFragment_TAG" opens a fullscreen gallery, either
 * as a fragment or as an activity launched for a result. Both paths report a page index back,
 * which moves the pager and counter. The binding exists only between onCreateView and
 * onDestroyView.
 */
package pt.soldatro.soldatro.adview.sections.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.AdViewSectionGalleryFragmentBinding
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.legacy.ui.activities.FullScreenGalleryActivity
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.soldatro.base.ModalWrapperFragment
import pt.soldatro.soldatro.extensions.findFragmentWithTag
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.gallery.FullscreenGalleryFragment
import pt.soldatro.soldatro.gallery.FullscreenGalleryListener
import pt.soldatro.soldatro.gallery.GalleryAdapter
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.legacy.config.ConfigContainer

@ExperimentalSerializationApi
@InternalSerializationApi
class AdViewGallerySectionFragment : AdViewSectionFragment(), FullscreenGalleryListener {

    /**
     * Cleared in onDestroyView so the fragment does not keep a destroyed view hierarchy alive.
     */
    private var binding: AdViewSectionGalleryFragmentBinding? = null
    /**
     * Registered as a field initializer because the result API requires registration before the
     * fragment is started; results arrive in handleActivityResult.
     */
    private val galleryLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleActivityResult
        )

    /**
     * Throws if called outside the view's lifetime, so callers must run only while the view
     * exists.
     */
    private fun getBinding() = binding!!

    private fun handleActivityResult(result: ActivityResult) {
        handleGalleryResult(result.resultCode, result.data)
    }

    private fun handleGalleryResult(resultCode: Int, intent: Intent?) {
        // A cancelled result or one without data leaves the pager where it is.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val extras = intent.getBundleExtra("EXTRAS_ARGUMENTS")
            extras?.let {
                // A missing INDEX falls back to the first page; the jump is not animated.
                val index = it.getInt("INDEX", 0)
                getBinding().mediaPager.setCurrentItem(index, false)
                updateCounter(index)
            }
        }
    }

    // region Rendering

    private fun renderState(state: AdViewState) {
        // Loading and unrecognised states keep whatever was rendered before.
        val adViewUIModel = extractModel(state) ?: return
        // Hidden up front so a model without media never shows a stale counter.
        getBinding().viewPagerCounter.visibility = View.GONE

        var hasMedia = false

        if (adViewUIModel.media.isNotEmpty()) {
            val adViewGalleryUrls = mutableListOf<String>()
            val galleryUrls = mutableListOf<String>()

            adViewUIModel.media.forEach {
                val adViewImageUrl = it.getResourceURLForAdView()
                val galleryImageUrl = it.getResourceURLForGallery()
                // Media are kept only when both URLs exist, so the two lists stay index-aligned;
                // for example, three media where the second lacks a gallery URL give two pages.
                if (adViewImageUrl != null && galleryImageUrl != null) {
                    adViewGalleryUrls.add(adViewImageUrl)
                    galleryUrls.add(galleryImageUrl)
                }
            }
            hasMedia = adViewGalleryUrls.isNotEmpty()

            // The counter is shown only for two or more pages.
            getBinding().viewPagerCounter.visibility =
                if (adViewGalleryUrls.size > 1) View.VISIBLE else View.GONE

            // The pager shows the gallery URLs, while the ad-view URLs only decide visibility. A
            // new adapter starts at page 0, hence updateCounter(0).
            getBinding().mediaPager.adapter = GalleryAdapter(this, galleryUrls)
            getBinding().mediaPager.offscreenPageLimit = ConfigContainer.getConfig().offscreenPageLimit
            updateCounter(0)
        }

        // Both icons also need at least one usable image, and both are gated by the VirtualTour
        // flag.
        getBinding().videoIcon.visibility =
            if (adViewUIModel.video != null && hasMedia && Container.featureFlags.isEnabled(FeatureKey.VirtualTour)) View.VISIBLE else View.GONE

        getBinding().virtualTourIcon.visibility =
            if (adViewUIModel.virtualTour != null && hasMedia && Container.featureFlags.isEnabled(FeatureKey.VirtualTour)) View.VISIBLE else View.GONE
    }

    private fun extractModel(state: AdViewState?): AdViewUIModel? {
        // Preview and Loaded both carry a model; a null state falls to else.
        return when (state) {
            is AdViewState.Loading -> {
                null
            }
            is AdViewState.Preview -> {
                state.adViewUIModel
            }
            is AdViewState.Loaded -> {
                state.adViewUIModel
            }
            else -> {
                null
            }
        }
    }

    private fun updateCounter(currentPosition: Int) {
        // Before any adapter is set, the counter is left untouched.
        val itemCount = getBinding().mediaPager.adapter?.itemCount ?: return
        // Positions are zero-based, so position 2 of 5 pages formats 3 and 5 into counter_text.
        getBinding().viewPagerCounter.text = String.format(
            getString(R.string.counter_text),
            (currentPosition + 1),
            itemCount
        )
    }

    private fun setupPager() {
        getBinding().mediaPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Fires repeatedly while dragging, with position being the leftmost visible page,
                // so the counter follows the swipe.
                updateCounter(position)
            }
        })
    }

    private fun setupFullscreenListener() {
        // Scoped to the view lifecycle so it is removed with the view. The result payload is
        // ignored and the current state is read again.
        childFragmentManager.setFragmentResultListener("GalleryDisplayFragment_TAG", viewLifecycleOwner) { _, _ ->
            val state = adViewModel.uiState.value
            val adViewUIModel = extractModel(state)

            if (adViewUIModel != null && adViewUIModel.media.isNotEmpty()) {
                // Media without both URLs are dropped here, as in the pager.
                val galleryUrls = adViewUIModel.media
                    .filter { it.getResourceURLForAdView() != null }
                    .mapNotNull { it.getResourceURLForGallery() }

                // The fragment-based gallery is used only when the flag is on and the host is
                // RootActivity; otherwise the activity-based gallery is used.
                if (Container.featureFlags.isEnabled(FeatureKey.NewFullscreenGallery) &&
                    activity is RootActivity
                ) {
                    val fullscreenGalleryFragment =
                        FullscreenGalleryFragment.newInstance(
                            galleryUrls,
                            getBinding().mediaPager.currentItem
                        )
                    // Lets the fullscreen gallery report page changes back through onPageChanged.
                    fullscreenGalleryFragment.setListener(this)
                    parentFragmentManager.showFragment(
                        fragment = fullscreenGalleryFragment,
                        tag = "FullscreenGalleryFragment_TAG",
                    )
                } else {
                    val intent = FullScreenGalleryActivity.createIntent(
                        view?.context,
                        galleryUrls,
                        getBinding().mediaPager.currentItem,
                        false
                    )
                    // The chosen index comes back through handleGalleryResult.
                    galleryLauncher.launch(intent)
                }
            }
        }
    }

    private fun setupClickListeners() {
        getBinding().videoIcon.setOnClickListener {
            adViewModel.onVideoIconClicked()
        }

        getBinding().virtualTourIcon.setOnClickListener {
            adViewModel.onVirtualTourClicked()
        }
    }

    override fun onPageChanged(position: Int) {
        // Waits until this fragment is at least STARTED, so a position reported while it is
        // stopped is applied when it starts again.
        lifecycleScope.launchWhenStarted {
            getBinding().mediaPager.setCurrentItem(position, false)
            updateCounter(position)
        }
    }

    override fun getType(): AdViewSectionType = AdViewSectionType.Gallery

    override fun onClose() {
        // Pops the activity-level back stack, not this fragment's parent manager.
        activity?.supportFragmentManager?.popBackStack()
    }

    // endregion

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AdViewSectionGalleryFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so each recreated view observes afresh and renders the
        // latest state.
        adViewModel.uiState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
        setupPager()
        setupClickListeners()
        setupFullscreenListener()
        // After recreation, a fullscreen gallery that is still showing is bound to this new
        // instance.
        reconnectListeners()
    }

    // endregion

    // region FullScreen Gallery
    override fun reconnectListeners() {
        val currentFullScreenGallery = activity?.supportFragmentManager?.findFragmentWithTag("FullscreenGalleryFragment_TAG")
        // The fullscreen gallery is shown inside a modal wrapper, so look it up in the wrapper's child manager
        val fullScreenGallery = if (currentFullScreenGallery is ModalWrapperFragment) {
            currentFullScreenGallery.childFragmentManager.findFragmentWithTag("FullscreenGalleryFragment_TAG") as? FullscreenGalleryFragment
        } else {
            null
        }
        // If no gallery is found, nothing is rebound.
        fullScreenGallery?.setListener(this)
    }
    // endregion
}
