/*
 * Shows one image from a URL, with an indeterminate spinner while it loads and a broken-image
 * drawable if loading fails. newInstance packs the URL, an AdPlacement and a result key into the
 * arguments, which the lazy properties read back. onViewCreated starts the load and then styles
 * the view by placement; only Embedded disables zoom and reports taps to the host as a fragment
 * result.
 */
package gallery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import app.ui.binding.FragmentGalleryDisplayBinding
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback
import pt.soldatro.soldatro.base.BaseFragment

class GalleryDisplayFragment :
    BaseFragment() {
    private var _binding: FragmentGalleryDisplayBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every binding access,
     * including the load callbacks, must happen while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Each argument is read once, on first access; requireNotNull throws when the fragment was
     * built without newInstance and the key is missing.
     */
    private val imageUrl by lazy { requireNotNull(arguments?.getString(IMAGE_URL_KEY)) }
    /**
     * A missing value and a value that is not an AdPlacement both become null here and make
     * requireNotNull throw.
     */
    private val clickType by lazy { requireNotNull(arguments?.getSerializable(ENABLE_CLICK_KEY) as? AdPlacement) }
    private val requestKey by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }

    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // Consuming the down event is what makes the view deliver the later up event to this
            // handler.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // The bundle is empty, so the host can tell where a tap came from only by the
                // request key it listens on.
                setFragmentResult(requestKey, bundleOf())
            }
        }
        return false
    }

    private fun loadImage() {
        binding.loadingProgressBar.isVisible = true
        binding.loadingProgressBar.isIndeterminate = true

        context?.let { context ->
            ImageLoader.obtain(context)?.load(
                imageUrl,
                binding.image,
                object : ImageNetworkCallback {
                    override fun onSuccess() {
                        // The UI update waits until the lifecycle is at least resumed, and it is
                        // dropped if the lifecycle is destroyed first.
                        lifecycleScope.launchWhenResumed {
                            binding.loadingProgressBar.isVisible = false
                            binding.loadingProgressBar.isIndeterminate = false
                        }
                    }

                    override fun onError() {
                        lifecycleScope.launchWhenResumed {
                            binding.loadingProgressBar.isVisible = false
                            binding.loadingProgressBar.isIndeterminate = false
    
                            binding.image.setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.ic_broken_image)
                            )
                        }
                    }
                },
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentGalleryDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        loadImage()

        when (clickType) {
            AdPlacement.Embedded -> {
                context?.let { context ->
                    binding.root.background = ContextCompat.getDrawable(context, pt.soldatro.core.R.color.cj_background)
                }
                binding.image.setZoomable(false)

                binding.image.setOnTouchListener(::handleTouch)
            }
            AdPlacement.Fullscreen -> {
                context?.let { context ->
                    binding.root.background = ContextCompat.getDrawable(context, pt.soldatro.core.R.color.black)
                }
            }
            else -> Unit
        }
    }

    companion object {
        private const val IMAGE_URL_KEY = "GalleryDisplayFragment_IMAGE_URL_KEY"
        private const val ENABLE_CLICK_KEY = "GalleryDisplayFragment_ENABLE_CLICK_KEY"
        private const val REQUEST_KEY = "GalleryDisplayFragment_REQUEST_KEY"
        private const val REQUEST_KEY_DEF
            = "GalleryDisplayFragment_TAG"
        /**
         * With both defaults, a bare call gives an embedded, tappable image whose taps arrive
         * under the shared default key, so two such fragments in one host report under the same
         * key.
         */
        fun newInstance(
            imageUrl: String,
            type: AdPlacement = AdPlacement.Embedded,
            requestKey: String = REQUEST_KEY_DEF
        ) = GalleryDisplayFragment().apply {
            arguments = Bundle().apply {
                putString(IMAGE_URL_KEY, imageUrl)
                putSerializable(ENABLE_CLICK_KEY, type)
                putString(REQUEST_KEY, requestKey)
            }
        }
    }
}
