/*
 * Displays the ad's images in a reorderable grid and connects the user's add, remove, retry, drag
 * and submit actions to an injected MediaUploadPresenter and to the parent's AdInsertionManager.
 * The fragment is the presenter's view and picker listener, so the presenter drives it through
 * callbacks such as showEmptyState, showMediaAdded and showMediaStates. The working image list
 * lives in the adapter's images, and every change to it is followed by an adapter notification at
 * the converted adapter position. onViewCreated must inject, then attach the presenter, then build
 * the adapter, because later callbacks use both presenter and imagePickerAdapter.
 */
package imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import account.data.AdInsertionManager
import app.adedit.EditAdFragment
import app.analytics.MediaUploadProgress
import app.cache2.ServiceLocator
import app.config.EnvironmentHolder
import app.dialog.InfoDialogFragment
import app.ui.binding.ImagePickerFragmentBinding
import app.ui2.BackToolbar
import com.oblera.scm.nextgenapp.R
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject
import mediaupload.MediaPickerListener
import mediaupload.MediaUploadPresenter
import mediaupload.MediaUploadView
import pt.soldatro.MainApplication
import pt.soldatro.soldatro.solranor.v2.imagepicker.ImagePickerGridLayoutManager
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.legacy.models.internal.AdImageData
import pt.soldatro.legacy.models.internal.MediaUploadState
import pt.soldatro.legacy.utils.GraphicsUtils
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.legacy.utils.PermissionsUtils
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.infobanner.InfoBannerModel
import pv.a_2
import com.squareup.otto.Subscribe

class ImagePickerFragment : BaseFragment(),
    ImageDragCallback.DragListener,
    ImagePickerAdapter.Listener,
    MediaUploadView,
    MediaPickerListener {

    /**
     * Keeps the camera target uri across the gap between launching the chooser in showEmptyState
     * and reading the result in handleActivityResult.
     */
    private val viewModel: ImagePickerViewModel by viewModels {
        ImagePickerViewModel.Factory()
    }
    /**
     * Wrapped in an ItemTouchHelper in onViewCreated; drag moves come back through onItemMoved.
     */
    private val itemTouchHelper = ImageDragCallback().apply { setListener(this@ImagePickerFragment) }

    companion object {
        fun create(): ImagePickerFragment {
            return ImagePickerFragment()
        }
    }

    private var binding: ImagePickerFragmentBinding? = null
    private lateinit var imagePickerAdapter: ImagePickerAdapter
    /**
     * Weak, so the host listener is not kept alive by this fragment; listener returns null once it
     * has been collected.
     */
    private var listenerRef: WeakReference<Listener>? = null

    @Inject
    lateinit var presenter: MediaUploadPresenter

    val listener: Listener? get() = listenerRef?.get()

    /**
     * Non-null only when the parent is an EditAdFragment; otherwise every block guarded by ?. on
     * it is skipped, so retry, removal and state lookups do nothing.
     */
    private val presenterContract: AdInsertionManager?
        get() {
            val fragment = parentFragment
            return if (fragment is EditAdFragment) fragment.adActionManager else null
        }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(it.resultCode, it.data)
    }

    private fun handleActivityResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Cancelled results are ignored; otherwise the returned intent goes to the presenter
            // together with the file uri prepared before launch.
            presenter.handleIncomingMedia(intent, viewModel.selectedImageUri)
        }
    }

    private fun showDialogFragment(dialog: InfoDialogFragment) {
        // Removing before adding in one commit keeps a dialog instance that is already attached
        // from being added a second time.
        val transaction = childFragmentManager.beginTransaction()
        transaction.remove(dialog)
        transaction.add(dialog, dialog.tag)
        transaction.commit()
    }

    private fun injectDependencies() {
        // Without an activity, injection is skipped and presenter stays unset.
        if (activity == null) {
            return
        }
        val mainApplication: MainApplication = requireActivity().application as MainApplication
        mainApplication.applicationComponent.inject(this)
    }

    /**
     * The manager is handed over before start, so the presenter has its store when it starts.
     */
    private fun setupPresenter() {
        presenter.attachView(this)
        presenter.setListener(this)
        presenter.setMediaStore(presenterContract)
        presenter.start()
    }

    override fun onRetryImage(index: Int) {
        // index is an image-list index; it is converted with toAdapterPosition only for
        // notifications.
        val imageUri = imagePickerAdapter.images[index].uri

        // If retryUpload returns null or there is no manager, the entry is left unchanged;
        // otherwise it is replaced with the same uri and the returned state.
        presenterContract?.retryUpload(imageUri)?.let {
            imagePickerAdapter.images[index] = AdImageData(imageUri, it)
            imagePickerAdapter.notifyItemChanged(imagePickerAdapter.toAdapterPosition(index))
        }
    }

    override fun dismissView() {
        val activity = activity
        if (activity != null) {
            val imagePermissions = PermissionsUtils.checkImagePermissions(activity)
            // Permissions are requested with code 2000 only when some are missing on API 23+;
            // otherwise the presenter is told nothing was selected.
            if (!imagePermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                    activity,
                    imagePermissions.toTypedArray(),
                    2000
                )
            } else {
                presenter.onNoMediaSelected()
            }
        }
    }

    override fun showMediaList() {

    }

    override fun onMediaChanged() {

    }

    override fun showEmptyState() {
        val context = context ?: return
        var imageFile: File? = null
        try {
            imageFile = GraphicsUtils.createImageFile(context)
            viewModel.selectedImageUri = Uri.fromFile(imageFile)
            val fileUri =
                FileProvider.getUriForFile(context, "com.oblera.iberica.soldatro.imagesprovider", imageFile)
            val intent = IntentsCreator.createImageChooserIntent(activity, fileUri, true)
            imagePickerLauncher.launch(intent)
        } catch (re: RuntimeException) {
            re.printStackTrace()
            imageFile?.let { if (it.exists()) it.delete() }
        } catch (e: Exception) {
            e.printStackTrace()
            imageFile?.let { if (it.exists()) it.delete() }
        }
    }

    fun setListener(listener: Listener?) {
        listenerRef = if (listener == null) null else WeakReference(listener)
    }

    override fun showMediaStates(index: Int, removedMedia: MutableSet<MutableMap.MutableEntry<String, MediaUploadState>>) {
        // Removes the entry from the manager, from the image cache chosen by editing mode and from
        // the adapter list, in that order.
        val imageData = imagePickerAdapter.images[index]
        presenterContract?.run {
            val uri = imageData.uri
            removeImage(uri)
            ServiceLocator.notifier.getImageCache(isEditing).remove(uri)
            imagePickerAdapter.images.removeAt(index)
            imagePickerAdapter.notifyItemRemoved(imagePickerAdapter.toAdapterPosition(index))
        }
    }

    override fun onRemoveImage(index: Int) {
        // Nothing is removed here; the list index is handed to the presenter.
        presenter.updateUploadStates(index)
    }

    override fun showMediaAdded(mediaPath: String) {
        presenterContract?.run {
            // The state is looked up by path in the manager's map and may be null.
            imagePickerAdapter.images.add(AdImageData(mediaPath, getImageStates()[mediaPath]))
        }
        // Refreshes from the new image's index to the end; for example, with 3 images after the
        // add and itemCount 5, positions 2 to 4 (3 items) are refreshed.
        val fromPosition = imagePickerAdapter.images.size - 1
        val itemCount = imagePickerAdapter.itemCount
        imagePickerAdapter.notifyItemRangeChanged(fromPosition, itemCount - imagePickerAdapter.images.size + 1)
    }

    override fun onAddImage(index: Int) {
        presenter.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is cleared in onDestroyView so the view is not retained; the !! uses below
        // assume the view exists.
        binding = ImagePickerFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Subscribe
    fun onImageUploadProgressMessage(msg: MediaUploadProgress) {
        // The event is dropped when the fragment is detached, when there is no manager or status,
        // or when its path is not in the list.
        val context = activity ?: return
        val status = presenterContract?.handleUploadEvent(context, msg) ?: return
        val index = imagePickerAdapter.images.indexOfFirst { it.uri == msg.path }
        if (index == -1) return

        val adapterIndex = imagePickerAdapter.toAdapterPosition(index)
        a_2.a.a("Equal %d", if (imagePickerAdapter.images[index].state == status) 1 else 0)
        // An error rebinds the whole item, while statuses 1 and 2 update only the progress of a
        // visible upload holder; an off-screen holder is null and is skipped.
        if (msg.hasError) {
            return imagePickerAdapter.notifyItemChanged(adapterIndex)
        }
        if (status.status == 1 || status.status == 2) {
            when(val holder = binding!!.recyclerView.findViewHolderForAdapterPosition(adapterIndex)) {
                is PhotoViewHolder.UploadViewHolder -> holder.updateProgress(status.progress)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ServiceLocator.dataSource.l(this)
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.dataSource.j(this)
    }

    override fun showLimitReached() {
        activity?.let { Snacks.show(it, R.string.message_error_one_or_more_images_are_not_be_added, 0) }
    }

    override fun showDuplicateMedia() {
        val infoDialog = InfoDialogFragment.newInstance(
            getString(R.string.dialog_ad_duplicated_image_title),
                getString(R.string.dialog_ad_duplicated_image),
            1
        ).apply { setOkTextRes(R.string.button_ok) }
        showDialogFragment(infoDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectDependencies()
        setupPresenter()
        // Falls back to the environment default when there is no manager or category.
        val maxImages = presenterContract?.category?.maxImages ?: EnvironmentHolder.environment.getDefaultMaxImages()
        // Copies the manager's entries into a mutable ArrayList in map iteration order, so the
        // adapter's edits do not touch the map.
        imagePickerAdapter = ImagePickerAdapter(ArrayList(presenterContract?.getImageStates()?.map { AdImageData(it.key, it.value) } ?: emptyList()), maxImages).apply {
            this.listener = this@ImagePickerFragment
        }
        binding!!.recyclerView.adapter = imagePickerAdapter
        binding!!.recyclerView.layoutManager =
            ImagePickerGridLayoutManager(view.context, view.context.resources.getInteger(R.integer.image_picker_gird_layout_max_columns))
        ItemTouchHelper(itemTouchHelper).attachToRecyclerView(binding!!.recyclerView)
        binding!!.infoBanner.bindModel(
            InfoBannerModel(text = getString(R.string.info_banner_text))
        )
    }

    override fun provideTitle(context: Context): String {
        return context.getString(R.string.insert_ad_pick_images)
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        val backToolbar = super.provideNavigationView(context)
        // The submit action is always shown; a click is forwarded to the listener if it is still
        // alive and always returns true.
        backToolbar.menu.add(R.string.image_picker_submit_label).run {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                listener?.onSubmitImages()
                true
            }
        }
        return backToolbar
    }

    override fun onItemMoved(
        fromPosition: Int,
        toPosition: Int,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ) {
        // Adapter positions are one ahead of the image list indices.
        val from = fromPosition - 1
        val to = toPosition - 1
        val adapter = binding!!.recyclerView.adapter
        if (adapter != null) {
            // Moves the item by removing it and inserting it at the target, e.g. adapter 3 to 1
            // moves list index 2 to 0, then sends each uri's new index to the manager so its
            // stored order matches.
            val removedPictureData = imagePickerAdapter.images.removeAt(from)
            imagePickerAdapter.images.add(to, removedPictureData)
            val bundle = Bundle()
            imagePickerAdapter.images.forEachIndexed { index, imageData ->
                bundle.putInt(imageData.uri, index)
            }
            presenterContract?.restoreImageOrder(bundle)
            adapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    interface Listener {
        fun onSubmitImages()
    }
}
