/*
 * Shows a full-screen swipeable gallery of image URLs that opens at a given index, with a page
 * counter and two ways to close. The URL list and start index are read lazily from the arguments
 * that newInstance builds, so the fragment must be created through it. After the view exists,
 * setupViews wires the pager, its adapter, the counter and a SwipeDismissTouchListener on the
 * root. Page scrolls are reported to the listener as onResize, and the close button or a completed
 * swipe dismissal as onClose. The binding lives from onCreateView to onDestroyView, while the
 * swipe helper is released in onDestroy.
 */
package gallery

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.config.EnvironmentHolder
import pt.soldatro.common.extensions.weakOf
import app.ui.binding.FragmentFullscreenGalleryBinding
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.base.BaseFragment

class FullscreenGalleryFragment : BaseFragment(), SwipeDismissTouchListener.SwipeListener {

    private var binding: FragmentFullscreenGalleryBinding? = null
    /**
     * Throws when used outside the span between onCreateView and onDestroyView, where binding is
     * null.
     */
    private val requireBinding get() = binding!!
    private var pagerHelper: SwipeDismissTouchListener? = null

    var listener: AdListener? by weakOf()

    private val urls by lazy {
        requireNotNull(requireNotNull(arguments).getStringArrayList(URL_KEY))
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so only absent arguments make this throw.
     */
    private val startIndex by lazy {
        requireNotNull(requireNotNull(arguments).getInt(START_INDEX_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFullscreenGalleryBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Clears the helper's reference back to this fragment before the helper itself is dropped.
     */
    override fun onDestroy() {
        pagerHelper?.setListener(null)
        pagerHelper = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupViews() {
        // Portrait leaves 100 dp above and below the pager, and landscape leaves 55 dp above only.
        // Layout params of any other type are left unchanged.
        if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            (requireBinding.galleryPager.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.setMargins(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100f,
                        resources.displayMetrics
                    ).toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100f,
                        resources.displayMetrics
                    ).toInt()
                )
                // Assigning the params back makes the pager pick up the new margins.
                requireBinding.galleryPager.layoutParams = it
            }
        } else {
            (requireBinding.galleryPager.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.setMargins(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        55f,
                        resources.displayMetrics
                    ).toInt(),
                    0,
                    0
                )
                requireBinding.galleryPager.layoutParams = it
            }
        }

        pagerHelper = SwipeDismissTouchListener(requireBinding.root)

        requireBinding.galleryPager.isUserInputEnabled = true
        // How many neighbouring pages stay built is taken from the environment configuration, not
        // fixed here.
        requireBinding.galleryPager.offscreenPageLimit = EnvironmentHolder.getEnvironment().offscreenPageLimit
        requireBinding.galleryPager.adapter = GalleryPagerAdapter(
            fragment = this,
            urls = urls,
            type = AdPlacement.Fullscreen
        )

        // Jumps without animation so the gallery opens directly on startIndex.
        requireBinding.galleryPager.setCurrentItem(startIndex, false)

        // With one image or none the counter is hidden. Otherwise the values are 1-based:
        // startIndex 2 with 5 URLs passes 3 and 5 to the counter format.
        if (urls.size < 2) {
            requireBinding.imageCounter.visibility = View.GONE
        } else {
            requireBinding.imageCounter.visibility = View.VISIBLE
            requireBinding.imageCounter.text = String.format(
                getString(R.string.counter_text),
                startIndex + 1,
                requireBinding.galleryPager.adapter?.itemCount ?: 0
            )
        }

        requireBinding.galleryPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Called repeatedly while dragging, with position being the first visible page, so the
            // counter and onResize update during the swipe and not only when it settles.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                requireBinding.imageCounter.text = String.format(
                    getString(R.string.counter_text),
                    position + 1,
                    requireBinding.galleryPager.adapter?.itemCount ?: 0
                )
                listener?.onResize(requireBinding.galleryPager.currentItem)
            }
        })

        pagerHelper?.setListener(this)
        // The root receives raw touches so the helper can detect a dismiss swipe and call
        // onSwipeDismissed.
        requireBinding.root.setOnTouchListener(pagerHelper)
        requireBinding.closeButton.setOnClickListener { onCounterClick(it) }
    }

    private fun onCounterClick(view: View?) {
        listener?.onClose()
    }

    override fun onSwipeStarted() {
        // no-op
    }

    override fun onSwipeCancelled() {
        // no-op
    }

    /**
     * A completed swipe closes the gallery the same way as the close button.
     */
    override fun onSwipeDismissed() {
        listener?.onClose()
    }

    companion object {
        private const val URL_KEY = "FullscreenGalleryFragment_URLS_KEY"
        private const val START_INDEX_KEY = "FullscreenGalleryFragment_START_INDEX_KEY"

        fun newInstance(urls: List<String>, startIndex: Int): FullscreenGalleryFragment {
            val fragment = FullscreenGalleryFragment()
            fragment.arguments = Bundle().apply {
                putStringArrayList(URL_KEY, ArrayList(urls))
                putInt(START_INDEX_KEY, startIndex)
            }
            return fragment
        }
    }
}
