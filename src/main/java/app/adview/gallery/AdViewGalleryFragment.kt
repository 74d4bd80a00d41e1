/*
 * Shows an ad's images in a ViewPager2 gallery, with a page counter and video and virtual-tour
 * icons, all driven by the SectionsState that the shared viewModel publishes. onViewCreated
 * observes uiState and rebuilds the pager through bindAdView on every emission. It then registers
 * the page callback, the click handlers and the fragment-result listener, and reattaches itself to
 * a fullscreen gallery that is already open. When a child page posts a result under
 * "GalleryDisplayFragment_TAG", the fullscreen view opens in one of two ways. One is a
 * FullscreenGalleryFragment that reports back through AdListener (onResize, onClose). The other is
 * a FullScreenGalleryActivity whose result returns through galleryLauncher. The binding exists
 * only between onCreateView and onDestroyView.
 */
package app.adview.gallery

import adview.sections.AdViewFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import app.bootstrap.findTaggedFragment
import app.bootstrap.showFragment
import app.config.EnvironmentHolder
import app.flags.FeatureToggle
import app.services2.AppServices
import app.ui.binding.AdViewGalleryFragmentBinding
import com.oblera.scm.nextgenapp.R
import gallery.AdListener
import gallery.FullscreenGalleryFragment
import gallery.GalleryPagerAdapter
import pt.soldatro.common.legacy.ui.activities.FullScreenGalleryActivity
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.ModalWrapperFragment
import pt.soldatro.soldatro.root.RootActivity

/**
 * Fragment for displaying images in a gallery format
 */
class AdViewGalleryFragment : AdViewFragment(), AdListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep views alive
     * after its view is destroyed.
     */
    private var binding: AdViewGalleryFragmentBinding? = null
    /**
     * Throws if used while no view exists, so every caller must run inside the view lifecycle.
     */
    private val safeBinding get() = binding!!

    // ActivityResultLauncher for fullscreen gallery
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleGalleryResult(result.resultCode, result.data)
    }

    override fun getType(): JaldaDorType = JaldaDorType.Photos

    /**
     * Handles the result from the fullscreen gallery activity,
     * updating the current page based on the returned index
     */
    private fun handleGalleryResult(resultCode: Int, data: Intent?) {
        // A cancelled or data-less return leaves the pager where it was; a missing INDEX falls
        // back to the first page.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Nothing changes if the returned intent lacks the "EXTRAS_ARGUMENTS" bundle.
            data.getBundleExtra("EXTRAS_ARGUMENTS")?.let { bundle ->
                val selectedIndex = bundle.getInt("INDEX", 0)
                // Update ViewPager to show the selected image
                safeBinding.mediaPager.setCurrentItem(selectedIndex, false)
                // Jumps without animation and refreshes the counter, so the text matches the page
                // picked in fullscreen.
                updateCounter(selectedIndex)
            }
        }
    }

    /**
     * Binds data from the ad view model to the UI
     */
    private fun bindAdView(sectionsState: SectionsState) {
        // EmptyState and any other state yield no model, and then the views keep whatever they
        // showed before.
        extractAdModel(sectionsState)?.let { adViewModel ->
            safeBinding.viewPagerCounter.visibility = View.GONE
            // hasMedia ends up true only when at least one media item has both a thumbnail URL and
            // a gallery URL.
            val hasMedia = if (adViewModel.mediaList.isNotEmpty()) {
                val mediaListThumbnail = mutableListOf<String>()
                val mediaListFull = mutableListOf<String>()

                // An item missing either URL is dropped from both lists, so the two lists stay the
                // same length. For example, three items with one lacking a gallery URL give two
                // pages and a visible counter.
                adViewModel.mediaList.forEach {
                    val thumbnailUrl = it.resourceURLForAdView
                    val fullUrl = it.resourceURLForGallery
                    if (thumbnailUrl != null && fullUrl != null) {
                        mediaListThumbnail.add(thumbnailUrl)
                        mediaListFull.add(fullUrl)
                    }
                }
                // Show counter if multiple images
                safeBinding.viewPagerCounter.visibility =
                    if (mediaListThumbnail.size > 1) View.VISIBLE else View.GONE

                // adapter with media URLs
                safeBinding.mediaPager.adapter = GalleryPagerAdapter(this, mediaListFull)

                // Draw multiple offScreenPages with the environment value
                val pagePreviewSize = EnvironmentHolder.environment.offscreenPageLimit
                // ViewPager2 accepts only values of at least 1 or its default constant, and throws
                // IllegalArgumentException otherwise.
                safeBinding.mediaPager.offscreenPageLimit = pagePreviewSize
                // A new adapter starts at page 0, so the counter is reset to "1 of n" on every
                // rebind.
                updateCounter(pageNumber = 0)
                mediaListThumbnail.isNotEmpty()
            } else false
            // Configure video and virtual tour indicators
            safeBinding.videoIcon.isVisible =
                adViewModel.videoUrl != null &&
                        hasMedia && AppServices.features.isEnabled(FeatureToggle.VirtualTour)
            // Both icons need their URL, at least one usable image and the VirtualTour toggle; if
            // any of these is missing, the icon is hidden.
            safeBinding.virtualTourIcon.isVisible =
                adViewModel.virtualTourUrl != null &&
                        hasMedia && AppServices.features.isEnabled(FeatureToggle.VirtualTour)
        }
    }

    /**
     * Extracts AdViewModel from the current SectionsState
     */
    private fun extractAdModel(sectionsState: SectionsState?): AdViewUIModel? = when (sectionsState) {
        is SectionsState.EmptyState -> null
        is SectionsState.PreviewState -> sectionsState.adViewModel
        is SectionsState.PartnerState -> sectionsState.adViewModel
        else -> null
    }

    /**
     * Updates the image counter text
     */
    private fun updateCounter(pageNumber: Int) {
        // Before the first bind there is no adapter, so the counter text stays unchanged.
        // Otherwise it formats a 1-based page against the total: position 2 of 5 passes 3 and 5.
        safeBinding.mediaPager.adapter?.let { adapter ->
            val adapterSize = adapter.itemCount
            safeBinding.viewPagerCounter.text = String.format(
                getString(R.string.counter_text),
                pageNumber + 1,
                adapterSize
            )
        }
    }

    /**
     * Registers a callback to listen for page changes in the ViewPager
     */
    private fun registerPageListener() {
        // Registered once for each view creation.
        safeBinding.mediaPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // ViewPager2 reports the leftmost visible page here on every scroll frame. While
                // dragging from page 0 toward page 1, the counter keeps showing 1 until page 1
                // becomes the leftmost page.
                updateCounter(position)
            }
        })
    }

    /**
     * Opens the fullscreen gallery when a gallery page sends a result
     */
    private fun setupFragmentResultListener() {
        // Bound to viewLifecycleOwner, so it is removed with the view. The result key and bundle
        // are ignored, and any result opens the fullscreen gallery.
        childFragmentManager.setFragmentResultListener(
            "GalleryDisplayFragment_TAG", viewLifecycleOwner
        ) { _, _ ->
            extractAdModel(viewModel.uiState.value)?.takeIf { it.mediaList.isNotEmpty() }
                ?.let { adViewModel ->
                    val galleryUrlList = adViewModel.mediaList.mapNotNull { it.resourceURLForGallery }

                    // The fragment-based gallery needs the NewFullscreenGallery toggle and a
                    // RootActivity host; otherwise the activity path is used.
                    if (AppServices.features.isEnabled(FeatureToggle.NewFullscreenGallery) && activity is RootActivity) {
                        val fullscreenGallery = FullscreenGalleryFragment.newInstance(
                            urls = galleryUrlList,
                            startIndex = safeBinding.mediaPager.currentItem
                        )
                        // Makes this fragment receive onResize and onClose from the fullscreen
                        // gallery.
                        fullscreenGallery.listener = this
                            // The same tag is what reconnectListeners searches for after this
                            // fragment is recreated.
                            parentFragmentManager.showFragment(
                                fragment = fullscreenGallery,
                                tag = "FullscreenGalleryFragment_TAG"
                            )
                    } else {
                        val intent = FullScreenGalleryActivity.createIntent(
                            view?.context,
                            ArrayList(galleryUrlList),
                            safeBinding.mediaPager.currentItem,
                            false
                        )
                        // The returned index arrives in handleGalleryResult through the launcher's
                        // callback.
                        galleryLauncher.launch(intent)
                    }
                }
        }
    }

    /**
     * Sets up click listeners for video and virtual tour icons
     */
    private fun setupClickListeners() {
        // Clicks are only forwarded to the viewModel; this fragment does not open the video or the
        // tour itself.
        safeBinding.videoIcon.setOnClickListener {
            viewModel.onVideoClicked()
        }
        safeBinding.virtualTourIcon.setOnClickListener {
            viewModel.onVirtualTourClicked()
        }
    }

    /**
     * Connects existing listeners with fragments opened in memory
     */
    private fun reconnectListeners() {
        // A FullscreenGalleryFragment that survives recreation would still call a listener set on
        // an earlier instance. This looks up the tag in the activity's manager, expects a
        // ModalWrapperFragment there, finds the gallery under the same tag in its children, and
        // points the listener at this fragment.
        activity
            ?.supportFragmentManager
            ?.let { it.findTaggedFragment("FullscreenGalleryFragment_TAG") }?.let { fragment ->
                if (fragment is ModalWrapperFragment) {
                    (fragment.childFragmentManager.findTaggedFragment("FullscreenGalleryFragment_TAG") as? FullscreenGalleryFragment)
                        ?.listener = this
                }
            }
    }

    // Moves the pager to the given position and updates the counter
    override fun onResize(existingPosition: Int) {
        // Suspends until the fragment is resumed, so a resize reported while the fragment is
        // paused is applied on return.
        lifecycleScope.launchWhenResumed {
            safeBinding.mediaPager.setCurrentItem(existingPosition, false)
            updateCounter(existingPosition)
        }
    }

    override fun onClose() {
        // Pops the activity's back stack, which closes whatever was pushed last.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The container is passed only for layout parameters; the fragment manager attaches the
        // view itself.
        binding = AdViewGalleryFragmentBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that base-class teardown can still reach the binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is attached before the listeners are wired; reconnectListeners runs last,
        // once this view exists.
        super.onViewCreated(view, savedInstanceState)
        // Observe state changes from the ViewModel
        viewModel.uiState.observe(viewLifecycleOwner) { sectionsState ->
            bindAdView(sectionsState)
        }
        registerPageListener()
        setupClickListeners()
        setupFragmentResultListener()
        reconnectListeners()
    }
}
