/*
 * Shows a grid where the user adds, reorders, previews and re-uploads ad images, and keeps an
 * AdImagesPresenter and the parent navigation fragment's AdActionManager in sync with that grid.
 * onViewCreated injects and attaches the presenter, then builds the adapter from the manager's
 * stored image states. The presenter calls back into the view methods: showNoImages starts the
 * camera or chooser, handleActivityResult returns the result, and showImageAdded appends it.
 * Upload progress arrives over the message bus only between onResume and onPause. Image list
 * indices and adapter positions differ, so conversions go through toAdapterPosition or subtract
 * one.
 */
package pt.soldatro.soldatro.solranor.v2.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.ImagePickerFragmentBinding
import com.squareup.otto.Subscribe
import java.io.File
import java.lang.ref.WeakReference
import pt.soldatro.MainApplication
import pt.soldatro.common.legacy.ui.fragments.dialogs.InfoDialogFragment
import pt.soldatro.soldatro.solranor.nga.image.AdImagesContract
import pt.soldatro.soldatro.solranor.nga.image.AdImagesPresenter
import pt.soldatro.soldatro.solranor.v2.SolraNorNavigationFragment
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.messages.ImageUploadProgressMessage
import pt.soldatro.legacy.backend.managers.AdActionManager
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.internal.AdImageData
import pt.soldatro.legacy.models.internal.MediaUploadState
import pt.soldatro.legacy.utils.GraphicsUtils
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.legacy.utils.PermissionsUtils
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.infobanner.InfoBannerModel
import timber.log.Timber
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.InternalSerializationApi

@InternalSerializationApi
@ExperimentalCoroutinesApi
class ImagePickerFragment : BaseFragmentV2(),
    ImagePickerDragTouchHelper.Listener,
    ImagePickerAdapter.Listener,
    AdImagesContract.View,
    AdImagesContract.EvenBusActions {

    /**
     * Callback for the host; both the submit menu item and the back button call it.
     */
    interface Listener {

        fun onSubmitRequested()
    }

    companion object {

        fun newInstance(): ImagePickerFragment = ImagePickerFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ImagePickerFragmentBinding? = null
    /**
     * Held weakly so this fragment does not keep its host alive.
     */
    private var listenerRef: WeakReference<Listener>? = null
    /**
     * Filled by inject(); attachPresenter reads it, so injection must come first.
     */
    lateinit var presenter: AdImagesPresenter
    private lateinit var adapter: ImagePickerAdapter
    /**
     * Keeps the file URI of the pending camera capture, so it is still there when the result
     * arrives.
     */
    private val viewModel: ImagePickerFragmentViewModel by viewModels { ImagePickerFragmentViewModel.Factory() }

    private val dragHelper: ImagePickerDragTouchHelper = ImagePickerDragTouchHelper().apply {
        listener = this@ImagePickerFragment
    }
    /**
     * Returns null when the parent is not a SolraNorNavigationFragment; callers then skip any
     * manager work.
     */
    private fun getAdActionManager(): AdActionManager? =
        (parentFragment as? SolraNorNavigationFragment)?.adActionManager
    /**
     * Registered while fields are initialised, because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(result)
    }
    /**
     * Throws if called outside the view lifecycle.
     */
    private fun getBinding(): ImagePickerFragmentBinding = binding!!

    /**
     * Returns without injecting when the fragment is detached, and presenter then stays
     * uninitialised.
     */
    private fun inject() {
        activity ?: return
        val app = requireActivity().application
        (app as MainApplication).applicationComponent.inject(this)
    }

    /**
     * The view, bus actions and manager are all set before start(), so the presenter can use them
     * from its first call.
     */
    private fun attachPresenter() {
        presenter.attachView(this)
        presenter.setEventBusActions(this)
        presenter.setAdActionManager(getAdActionManager())
        presenter.start()
    }

    /**
     * The stored camera URI goes along with the intent data, so the presenter can handle both a
     * capture and a gallery pick.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        // resultCode: 0 canceled, -1 ok

        if (resultCode == Activity.RESULT_OK) {
            presenter.handleSelectedImages(data, viewModel.imageUri)
        }
    }

    /**
     * Asks the manager to retry the upload and replaces the entry with the returned state; if
     * there is no manager or no state, nothing changes.
     */
    override fun onRemoveImageRequested(position: Int) {
        val photoUri = adapter.images[position].uri

        getAdActionManager()?.let { adActionManager ->
            adActionManager.retryImageUpload(photoUri)?.let { uploadState ->
                val retryUploadImage = AdImageData(photoUri, uploadState)

                adapter.images[position] = retryUploadImage
                adapter.notifyItemChanged(adapter.toAdapterPosition(position))
            }
        }
    }

    override fun onPreviewImageRequested(position: Int) {
        presenter.showImageList(position)
    }

    /**
     * Returning true marks the click as consumed.
     */
    private fun onSubmitMenuItemClick(item: MenuItem): Boolean {
        listener?.onSubmitRequested()
        return true
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        handleActivityResult(result.resultCode, result.data)
    }

    /**
     * Removing and re-adding in one transaction avoids adding the same instance twice; allowing
     * state loss lets it commit after state is saved.
     */
    private fun showInfoDialog(dialogFragment: InfoDialogFragment) {
        val ft = childFragmentManager.beginTransaction()
        ft.remove(dialogFragment)
        ft.add(dialogFragment, dialogFragment.tag)
        ft.commitAllowingStateLoss()
    }

    override fun showLoading() {
    }

    override fun showNoImages() {
        val context = this.context ?: return
        var photoFile: File? = null
        try {
            photoFile = GraphicsUtils.createImageFile(context)
            viewModel.imageUri = Uri.fromFile(photoFile)
            val photoURI =
                FileProvider.getUriForFile(context, "com.oblera.iberica.soldatro.imagesprovider", photoFile)
            val intent = IntentsCreator.createImageChooserIntent(activity, photoURI, true)
            activityLauncher.launch(intent)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            if (photoFile != null && photoFile.exists()) photoFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            if (photoFile != null && photoFile.exists()) photoFile.delete()
        }
    }

    override fun onAdImagesDone() {
    }

    override fun showPicker() = showNoImages()

    override fun showMaxImagesReached() {
        activity?.let {
            Snacks.show(
                it,
                R.string.message_error_one_or_more_images_are_not_be_added,
                Snacks.ALERT
            )
        }
    }

    /**
     * Request code 2000 is used when any image permission is missing; otherwise the presenter
     * continues at once.
     */
    override fun checkPermissions() {
        val activity = activity ?: return
        val permissions = PermissionsUtils.checkImagePermissions(activity)
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 2000)
        } else {
            presenter.onPermissionsGranted()
        }
    }

    /**
     * The new entry takes the manager's current upload state for its URI.
     */
    override fun showImageAdded(photoUri: String) {
        getAdActionManager()?.let { adActionManager ->
            adapter.images.add(AdImageData(photoUri, adActionManager.getImageStates()[photoUri]))
        }

        adapter.let {
            // Example: with 3 images after the append and itemCount 5, the range starts at 2 and
            // spans 3 items, covering the new entry and the extra non-image items.
            val firstInsertedIndex = it.images.size - 1
            val insertionCount = it.itemCount - it.images.size + 1
            it.notifyItemRangeChanged(firstInsertedIndex, insertionCount)
        }
    }

    override fun showDuplicateImage() {
        val dialogFragment = InfoDialogFragment.newInstance(
            getString(R.string.dialog_ad_duplicated_image_title),
            getString(R.string.dialog_ad_duplicated_image),
            1
        )
        dialogFragment.setOkLabel(R.string.button_ok)

        showInfoDialog(dialogFragment)
    }

    /**
     * Removes the image from the manager and from the pending job map before dropping it from the
     * adapter; without a manager nothing is removed.
     */
    override fun displayImages(position: Int, imageEntry: Set<*>) {
        val photoState = adapter.images[position]
        val photoUri = photoState.uri

        getAdActionManager()?.let { adActionManager ->
            adActionManager.removeImage(photoUri)
            ServiceLocator.getJobQueueManager().getJobMap(adActionManager.isEditMode).remove(photoUri)
            adapter.images.removeAt(position)
            adapter.notifyItemRemoved(adapter.toAdapterPosition(position))
        }
    }

    override fun onSelectImageRequested(position: Int) {
        presenter.onFinishClicked()
    }

    /**
     * Positions are adapter positions, one ahead of list indices. Moving from 3 to 1 moves list
     * index 2 to 0. Every URI is then stored with its new index and handed to the manager so it
     * can restore that order.
     */
    override fun onItemMoved(
        fromPosition: Int,
        toPosition: Int,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {
        val from = fromPosition - 1
        val to = toPosition - 1

        getBinding().recyclerView.adapter?.let { recyclerAdapter ->
            val image = adapter.images.removeAt(from)
            adapter.images.add(to, image)
            val imageList = Bundle()

            // Store the new order of the images, keyed by URI
            adapter.images.forEachIndexed { index, imageData ->
                imageList.putInt(imageData.uri, index)
            }

            getAdActionManager()?.restoreImages(imageList)
            recyclerAdapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ImagePickerFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not retained.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The manager turns the message into an upload state, and the entry is found by matching its
     * URI to msg.tag. If no entry matches, indexOfFirst returns -1, which equals NO_POSITION, and
     * the message is ignored.
     */
    @Subscribe
    fun onImageUploadProgressMessage(msg: ImageUploadProgressMessage) {
        val activity = activity ?: return
        val adActionManager = getAdActionManager() ?: return
        val imageUploadState = adActionManager.onImageUploadProgress(activity, msg)

        if (imageUploadState != null) {
            val indexOfImage = adapter.images
                .indexOfFirst { imageData -> imageData.uri == msg.tag }
                .takeIf { index -> index != RecyclerView.NO_POSITION } ?: return

            val adapterPosition = adapter.toAdapterPosition(indexOfImage)
            val isEqual = adapter.images[indexOfImage].state == imageUploadState
            // The comparison is only logged and does not affect what follows.
            Timber.d("Equal %d", if (isEqual) 1 else 0)

            // On an error the whole item is rebound so it can show the failed state.
            if (msg.hasError()) {
                adapter.notifyItemChanged(adapterPosition)
                return
            }

            if (imageUploadState.status != MediaUploadState.IMAGE_STATUS_UPLOADING && imageUploadState.status != MediaUploadState.IMAGE_STATUS_UPLOADED) {
                return
            }

            // Only a visible preview holder gets the progress; off-screen items return null and
            // are skipped.
            val previewViewHolder = getBinding()
                .recyclerView
                .findViewHolderForAdapterPosition(adapterPosition) as? ImagePickerViewHolder.PreviewImage
            previewViewHolder?.setProgress(imageUploadState.progress)
        }
    }

    /**
     * Unregistering here pairs with onResume, so bus messages never reach a paused fragment.
     */
    override fun onPause() {
        super.onPause()
        ServiceLocator.getMessageBus().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.getMessageBus().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inject()
        attachPresenter()

        // The category limit wins, and the global config value is the fallback.
        val maxImages = getAdActionManager()?.category?.maxImages
            ?: ConfigContainer.getConfig().maxAdImages

        val restoredPhotos = getAdActionManager()?.getImageStates().orEmpty().map { (uri, state) ->
            AdImageData(uri as String, state)
        }

        // The adapter gets a mutable copy, because the add, remove and move handlers change it in
        // place.
        adapter = ImagePickerAdapter(ArrayList(restoredPhotos), maxImages).apply {
            listener = this@ImagePickerFragment
        }
        getBinding().recyclerView.adapter = adapter
        getBinding().recyclerView.layoutManager = ImagePickerGridLayoutManager(
            view.context,
            view.context.resources.getInteger(R.integer.image_picker_gird_layout_max_columns)
        )

        // Add ItemTouchHelper
        ItemTouchHelper(dragHelper).attachToRecyclerView(getBinding().recyclerView)
        getBinding().infoBannerComponent.bindModel(
            InfoBannerModel(
                getString(R.string.info_banner_text)
            )
        )
    }

    /**
     * The submit action always shows on the toolbar, and back does the same thing as submit.
     */
    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            menu.add(R.string.image_picker_submit_label).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener(::onSubmitMenuItemClick)
            }

            onBackClickListener = {
                listener?.onSubmitRequested()
            }
        }
    }

    override fun provideTitle(context: Context): String {
        return context.getString(R.string.insert_ad_pick_images)
    }

    /**
     * Returns null once the host has been garbage collected.
     */
    var listener: Listener?
        get() = listenerRef?.get()
        set(value) {
            listenerRef = value?.let(::WeakReference)
        }
}
