/*
 * Shows an image in a crop view and reports the outcome to the caller as a fragment result.
 * newInstance puts the image Uri and a request key into the arguments, and they are read lazily on
 * first use. onViewCreated loads the image, then collects navigation events from the view model.
 * The toolbar's confirm item sends a crop to the view model, and its close icon asks the view
 * model to dismiss. A Close event returns the cropped Uri under KEY_CROPPED_IMAGE, while Dismiss
 * returns an empty bundle.
 */
package pt.soldatro.soldatro.editphoto

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.oblera.scm.nextgenapp.databinding.FragmentEditPhotoBinding
import com.oblera.scm.nextgenapp.R

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import pt.soldatro.core.R as CoreR
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView

class EditPhotoFragment : BaseFragmentV2() {

    companion object {

        private const val TAG = "EditPhotoFragment_TAG"
        private const val KEY_IMAGE_URI = "EditPhotoFragment_IMAGE_URI_KEY"
        private const val KEY_REQUEST_KEY = "EditPhotoFragment_REQUEST_KEY"
        /**
         * This key is public so result listeners can read the cropped Uri from the result bundle.
         */
        const val KEY_CROPPED_IMAGE = "EditPhotoFragment_CROPPED_IMAGE_KEY"

        /**
         * When no key is passed, results go out under TAG, so a listener must register with the
         * same key the fragment was created with.
         */
        fun newInstance(image: Uri, requestKey: String = TAG) = EditPhotoFragment().apply {
            arguments = bundleOf(
                KEY_IMAGE_URI to image,
                KEY_REQUEST_KEY to requestKey
            )
        }
    }

    private var _binding: FragmentEditPhotoBinding? = null
    /**
     * This is only non-null between onCreateView and onDestroyView; reading it outside that window
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Throws IllegalArgumentException on first access if the fragment was created without these
     * arguments, such as without newInstance.
     */
    private val requestKey by lazy { requireNotNull(arguments?.getString(KEY_REQUEST_KEY)) }
    private val imageUri by lazy { requireNotNull(arguments?.getParcelable<Uri>(KEY_IMAGE_URI)) }
    /**
     * The view model is scoped to this fragment, and its factory is given the fragment itself.
     */
    private val viewModel: EditPhotoViewModel by viewModels { EditPhotoViewModel.Factory(this) }
    private var menuItem: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be freed, since the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image is loaded before event collection starts, so the crop view has content before
        // any event is handled.
        loadImage()
        setupViewModel()
    }

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setTitle(getString(R.string.edit_photo_title))
            setTitleTextColor(ContextCompat.getColor(context, CoreR.color.cj_bbase_white))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, CoreR.color.black))

            val item = menu.add(R.string.button_confirm)
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // A crop reaches the view model only when isChangingScale() is false and a cropped image is
            // returned; otherwise the tap does nothing. Returning true consumes the click.
            item?.setOnMenuItemClickListener {
                if (!binding.imageCropView.isChangingScale()) {
                    binding.imageCropView.getCroppedImage()?.let {
                        viewModel.saveCroppedImage(it)
                    }
                }
                true
            }

            setNavigationIcon(CoreR.drawable.ic_close_white_24dp)
            setNavigationOnClickListener { viewModel.dismiss() }
            menuItem = item
        }
    }

    private fun loadImage() {
        // Only the Uri's path component is passed, so the crop view reads the image as a file
        // path.
        binding.imageCropView.setImageFilePath(imageUri.path)
    }

    private fun setupViewModel() {
        lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier event when a newer one arrives.
            viewModel.navigationEvents.collectLatest {
                // getContent leaves the event unhandled, so a re-collected event is delivered
                // again; a null content is ignored.
                when (val event = it.getContent()) {
                    is EditPhotoViewModel.NavigationEvent.Close -> {
                        setFragmentResult(
                            requestKey, bundleOf(KEY_CROPPED_IMAGE to event.uri)
                        )
                    }

                    EditPhotoViewModel.NavigationEvent.Dismiss -> {
                        // The empty bundle signals a dismissal, because it has no
                        // KEY_CROPPED_IMAGE entry.
                        setFragmentResult(requestKey, bundleOf())
                    }

                    EditPhotoViewModel.NavigationEvent.None -> Unit
                    null -> Unit
                }
            }
        }
    }

}
