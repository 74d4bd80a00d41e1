/*
 * Shows one image from a URL inside a gallery page, with a progress bar until the load ends.
 * Arguments set by newInstance give the URL, a display type and a fragment-result key, all read
 * lazily. Embedded pages get the app background, lose zoom and send an empty fragment result under
 * the request key on touch release, so a parent can react to taps; Fullscreen pages only get a
 * black background. Load results are applied through lifecycleScope, and the binding exists only
 * between onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentGalleryDisplayBinding
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

class GalleryDisplayFragment : BaseFragmentV2() {
    private var _binding: FragmentGalleryDisplayBinding? = null

    /**
     * Throws if read outside the span from onCreateView to onDestroyView.
     */
    private val binding: FragmentGalleryDisplayBinding
        get() = _binding!!

    /**
     * Defaults to GalleryDisplayFragment_TAG in newInstance; GalleryAdapter passes none, so every
     * adapter page reports under that default key.
     */
    private val requestKey: String by lazy {
        arguments?.getString(REQUEST_KEY) ?: throw IllegalArgumentException("Required value was null.")
    }

    private val imageUrl: String by lazy {
        arguments?.getString(IMAGE_URL_KEY) ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Stored under ENABLE_CLICK_KEY; bundleOf keeps an enum as Serializable, and any other stored
     * type fails the cast and throws.
     */
    private val type: GalleryDisplayType by lazy {
        arguments?.getSerializable(ENABLE_CLICK_KEY) as? GalleryDisplayType
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentGalleryDisplayBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started before the type branch, since the image request does not depend on the display
        // type.
        loadImage()

        when (type) {
            GalleryDisplayType.Embedded -> {
                context?.let {
                    binding.root.background =
                        ContextCompat.getDrawable(it, pt.soldatro.core.R.color.cj_background)
                }
                binding.imageDisplay.setZoomable(false)
                // Only Embedded pages get this listener, so taps there become results while
                // Fullscreen pages leave touches to the image view.
                binding.imageDisplay.setOnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            /* Consume the down event so that the up event is delivered here */
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            // Sent with an empty bundle: the listening side learns only that a
                            // page under requestKey was released.
                            setFragmentResult(requestKey, bundleOf())
                            // Returning false leaves the up event unconsumed by this listener.
                            false
                        }
                        else -> false
                    }
                }
            }

            GalleryDisplayType.Fullscreen -> {
                context?.let {
                    binding.root.background = ContextCompat.getDrawable(it, pt.soldatro.core.R.color.black)
                }
            }
            else -> {}
        }
    }

    private fun loadImage() {
        // The indeterminate spinner stays until one of the load callbacks runs.
        binding.loadingProgressBar.isVisible = true
        binding.loadingProgressBar.isIndeterminate = true

        // With no context, or if ImageLoader.obtain gives null, no request is made.
        context?.let { context ->
            ImageLoader.obtain(context)?.load(
                imageUrl,
                binding.imageDisplay,
                object : ImageNetworkCallback {
                    override fun onError() {
                        // Deferred until the fragment is resumed; ViewPager2 holds offscreen pages
                        // at STARTED, so such a page applies the result when it becomes current.
                        lifecycleScope.launchWhenResumed {
                            binding.loadingProgressBar.isVisible = false
                            binding.loadingProgressBar.isIndeterminate = false
                            // The broken-image drawable replaces whatever the loader put in the
                            // view, using the context captured when loading began.
                            binding.imageDisplay.setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.ic_broken_image),
                            )
                        }
                    }

                    override fun onSuccess() {
                        lifecycleScope.launchWhenResumed {
                            binding.loadingProgressBar.isVisible = false
                            binding.loadingProgressBar.isIndeterminate = false
                        }
                    }
                },
            )
        }
    }

    companion object {
        private const val IMAGE_URL_KEY = "GalleryDisplayFragment_IMAGE_URL_KEY"
        private const val REQUEST_KEY = "GalleryDisplayFragment_REQUEST_KEY"
        private const val ENABLE_CLICK_KEY = "GalleryDisplayFragment_ENABLE_CLICK_KEY"

        fun newInstance(
            imageUrl: String,
            type: GalleryDisplayType = GalleryDisplayType.Embedded,
            requestKey: String = "GalleryDisplayFragment_TAG",
        ) = GalleryDisplayFragment().apply {
            // The argument keys are private, so newInstance is the way to supply the values the
            // lazy properties require.
            arguments =
                bundleOf(
                    IMAGE_URL_KEY to imageUrl,
                    ENABLE_CLICK_KEY to type,
                    REQUEST_KEY to requestKey,
                )
        }
    }
}
