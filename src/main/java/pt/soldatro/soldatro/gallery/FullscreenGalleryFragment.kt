/*
 * Shows a list of image URLs as a fullscreen, swipeable pager, reading the list and start index
 * from the arguments that newInstance writes. When the view is created, setupUi sets the pager
 * margins by orientation, attaches a GalleryAdapter in Fullscreen mode and jumps to the start
 * index. It also keeps a counter showing the 1-based page and the page count in step with page
 * changes. Page selections and close requests (from the close button or a swipe dismissal reported
 * by SwipeDownTouchListener) go out through listener, which may be null. The binding exists only
 * between onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.gallery

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentFullscreenGalleryBinding
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.legacy.config.ConfigContainer

class FullscreenGalleryFragment : BaseFragmentV2(), SwipeDownTouchListener.SwipeListener {
    private var _binding: FragmentFullscreenGalleryBinding? = null

    /**
     * Non-null view of _binding that throws if read before onCreateView or after onDestroyView, so
     * only use it while the view exists.
     */
    private val binding: FragmentFullscreenGalleryBinding
        get() = _binding!!

    /**
     * getInt yields 0 when the key is absent, so this only throws if the fragment has no arguments
     * at all; newInstance always sets both keys.
     */
    private val startIndex: Int by lazy {
        arguments?.getInt(START_INDEX_KEY) ?: throw IllegalArgumentException("Required value was null.")
    }

    private val urls: ArrayList<String> by lazy {
        arguments?.getStringArrayList(URLS_KEY) ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Created anew in each setupUi call and detached from this fragment in onDestroy.
     */
    private var swipeListener: SwipeDownTouchListener? = null

    var listener: FullscreenGalleryListener? by weakOfOrNull()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentFullscreenGalleryBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroy() {
        // Unhooks this fragment as the swipe callback before dropping the reference, so the touch
        // listener no longer calls back into it.
        swipeListener?.setSwipeListener(null)
        swipeListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    override fun onSwipeDismissed() {
        // A completed swipe-down closes the gallery the same way as the close button.
        listener?.onClose()
    }

    override fun onDragStarted() {
        /* does nothing on purpose */
    }

    override fun onSwipeCancelled() {
        /* does nothing on purpose */
    }

    private fun setupUi() {
        // Portrait gets a 100dp margin above and below the pager, landscape only 55dp on top; on a
        // 2.0 density screen 100dp becomes 200px, and toInt truncates any fraction.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (binding.galleryPager.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                val topPadding =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100f,
                        resources.displayMetrics,
                    ).toInt()
                params.setMargins(0, topPadding, 0, topPadding)
                // Reassigning layoutParams makes the view request a new layout with the changed
                // margins.
                binding.galleryPager.layoutParams = params
            }
        } else {
            (binding.galleryPager.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                val topPadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    55f,
                    resources.displayMetrics,
                ).toInt()
                params.setMargins(0, topPadding, 0, 0)
                binding.galleryPager.layoutParams = params
            }
        }

        swipeListener = SwipeDownTouchListener(binding.root)
        binding.galleryPager.apply {
            isUserInputEnabled = true
            offscreenPageLimit = ConfigContainer.config.offscreenPageLimit
            // Pages are built in Fullscreen mode, so each gets a black background and is not
            // switched out of zoom as Embedded pages are.
            adapter = GalleryAdapter(this@FullscreenGalleryFragment, urls, GalleryDisplayType.Fullscreen)
            // false skips the scroll animation; the counter below is written directly for this
            // starting page because the page callback is registered only afterwards.
            setCurrentItem(startIndex, false)
        }

        // With 0 or 1 image the counter is hidden; otherwise, e.g. startIndex 2 with 5 URLs,
        // counter_text is formatted with 3 and 5.
        if (urls.size < 2) {
            binding.imageCounter.isVisible = false
        } else {
            binding.imageCounter.isVisible = true
            binding.imageCounter.text =
                String.format(
                    getString(R.string.counter_text),
                    startIndex + 1,
                    binding.galleryPager.adapter?.itemCount ?: 0,
                )
        }

        binding.galleryPager.registerOnPageChangeCallback(
            object :
                ViewPager2.OnPageChangeCallback() {
                // This fires once per newly selected page, not on every drag frame.
                // position is the selected page, so the counter follows the selection.
                // onPageSelected receives that same position.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.imageCounter.text =
                        String.format(
                            getString(R.string.counter_text),
                            position + 1,
                            binding.galleryPager.adapter?.itemCount ?: 0,
                        )
                    // Forwarded after the counter update; position is 0-based while the counter
                    // shows position + 1.
                    listener?.onPageSelected(position)
                }
            },
        )

        swipeListener?.setSwipeListener(this)
        // The swipe detector becomes the root's touch listener and reports back through the
        // SwipeListener callbacks above.
        binding.root.setOnTouchListener(swipeListener)
        binding.closeButton.setOnClickListener {
            listener?.onClose()
        }
    }

    companion object {
        private const val URLS_KEY = "FullscreenGalleryFragment_URLS_KEY"
        private const val START_INDEX_KEY = "FullscreenGalleryFragment_START_INDEX_KEY"

        fun newInstance(
            urls: List<String>,
            startIndex: Int,
        ) = FullscreenGalleryFragment().apply {
            arguments =
                Bundle().apply {
                    // Bundle stores string lists only as ArrayList, so the list is copied into
                    // one.
                    putStringArrayList(URLS_KEY, ArrayList(urls))
                    putInt(START_INDEX_KEY, startIndex)
                }
        }
    }
}
