/*
 * Shows a dialog that previews picture URIs taken from an intent in the fragment arguments, and
 * lets the user page through them, delete the current one, type a message and send. onCreate fills
 * pictureUris from saved state if there is any, otherwise from the intent's clip data (at most 10
 * items) or its single data URI. onCreateDialog then builds the dialog from that list, and
 * onSaveInstanceState stores the list so a recreated fragment restores it instead of re-reading
 * the intent. updatePreview runs again after every deletion and chooses the visible controls from
 * the list size.
 */
package attachmentpreview.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.view.KeyboardAwareConstraintLayout
import com.google.android.material.tabs.TabLayout
import app.conversation2.ImagePreviewPagerAdapter
import app.ui.window.TransitionInsetsHandler
import app.ui.window.WindowInsetsHandler

internal class AttachmentPreviewFragment : DialogFragment() {

    /**
     * Assigned in onAttach, which runs before onCreateDialog, so it is set before any dialog
     * button can call it.
     */
    private lateinit var listener: AttachmentPreviewListener

    private var attachmentIntent: Intent? = null
    /**
     * Working list behind the pager; removePicture changes it in place, and send writes it into
     * the intent as it stands.
     */
    private var pictureUris = arrayListOf<Uri>()

    /**
     * Links the tabs to the pager and gives each tab an indicator view from the pager's adapter,
     * square at the thumbnail size with equal padding on all sides. It must run after
     * updatePreview has set an ImagePreviewPagerAdapter, because the cast below expects exactly
     * that adapter.
     */
    private fun configureTabs(viewPager: ViewPager, tabLayout: TabLayout) {
        tabLayout.setupWithViewPager(viewPager, true)

        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            tab.customView = (viewPager.adapter as ImagePreviewPagerAdapter).createIndicatorView(i, tab.isSelected)

            tab.customView?.let { view ->
                view.layoutParams.height = view.resources.getDimensionPixelSize(R.dimen.mc_picture_preview_image_thumbnail_size)
                view.layoutParams.width = view.resources.getDimensionPixelSize(R.dimen.mc_picture_preview_image_thumbnail_size)
                val padding = view.resources.getDimensionPixelSize(R.dimen.mc_picture_preview_image_thumbnail_padding)
                view.setPadding(padding, padding, padding, padding)
            }
        }
    }

    /**
     * Rebuilds the adapter from the current list and picks the layout by count: zero calls u3(),
     * one hides the tabs, delete button and notice, exactly 10 shows the notice with tabs, and any
     * other count shows tabs without the notice. With no context the adapter is null.
     */
    private fun updatePreview(viewPager: ViewPager, tabLayout: TabLayout, deleteButton: ImageView, exceedLimitText: TextView) {
        val context = context
        viewPager.adapter = if (context != null) ImagePreviewPagerAdapter(context, pictureUris) else null
        when (pictureUris.size) {
            0 -> u3()
            1 -> {
                tabLayout.visibility = View.GONE
                deleteButton.visibility = View.GONE
                exceedLimitText.visibility = View.GONE
            }
            // The picture list is capped at 10, so reaching it shows the limit notice
            10 -> {
                // The notice is filled with the current count and the cap, here 10 and 10.
                exceedLimitText.text = context?.getString(R.string.mc_picture_preview_image_exceed_limit,
                        pictureUris.size, 10)
                exceedLimitText.visibility = View.VISIBLE
                configureTabs(viewPager, tabLayout)
            }
            else -> {
                exceedLimitText.visibility = View.GONE
                configureTabs(viewPager, tabLayout)
            }
        }
    }

    /**
     * Removes the page on screen, then clears and rebuilds the adapter so the pager and tabs match
     * the shorter list. For example, deleting from three pictures leaves two and keeps the tabs,
     * while going from two to one hides the tabs and the delete button.
     */
    private fun removePicture(viewPager: ViewPager, tabLayout: TabLayout, deleteButton: ImageView, exceedLimitText: TextView) {
        pictureUris.removeAt(viewPager.currentItem)
        viewPager.adapter = null
        updatePreview(viewPager, tabLayout, deleteButton, exceedLimitText)
    }

    @SuppressLint("InflateParams")
    private fun createDialog(context: Context, activity: FragmentActivity, intent: Intent): Dialog {
        F3(false)

        val dialog = AttachmentPreviewDialog(context, R.style.mcAttachmentPreviewDialog)
        val contentView = activity.layoutInflater.inflate(R.layout.mc_picture_preview, null)

        val keyboardAwareRelativeLayout = contentView.findViewById<KeyboardAwareConstraintLayout>(R.id.mc_picture_preview_keyboard_aware_relative_layout)
        val cancelButton = contentView.findViewById<ImageView>(R.id.mc_picture_preview_cancel_button)
        val deleteButton = contentView.findViewById<ImageView>(R.id.mc_picture_preview_delete_button)
        val sendButton = contentView.findViewById<ImageButton>(R.id.mc_picture_preview_send_button)
        val messageText = contentView.findViewById<EditText>(R.id.mc_picture_preview_message_text)
        val viewPager = contentView.findViewById<ViewPager>(R.id.mc_picture_preview_view_pager)
        val tabLayout = contentView.findViewById<TabLayout>(R.id.mc_picture_preview_tab_layout)
        val exceedLimitText = contentView.findViewById<TextView>(R.id.mc_picture_preview_exceed_limit_text)

        // Sets the initial layout before any listener can change the list.
        updatePreview(viewPager, tabLayout, deleteButton, exceedLimitText)

        cancelButton.setOnClickListener { u3() }
        deleteButton.setOnClickListener { removePicture(viewPager, tabLayout, deleteButton, exceedLimitText) }
        // Puts the current list into the argument intent under a fixed key, passes it with the
        // typed text to the listener, then calls u3().
        sendButton.setOnClickListener {
            intent.putParcelableArrayListExtra("PICTURE_PREVIEW_DATA_URI_LIST", pictureUris)
            listener.onAttachmentSend(messageText.text.toString(), intent)
            u3()
        }
        // Tabs are hidden while the keyboard is up. When it closes they return only if more than
        // one picture remains, which matches the single-picture layout in updatePreview.
        keyboardAwareRelativeLayout.setOnKeyboardVisibilityChanged { isVisible ->
            if (isVisible) {
                tabLayout.visibility = View.GONE
            }
            else {
                if (pictureUris.size > 1) {
                    tabLayout.visibility = View.VISIBLE
                }
            }
        }

        dialog.window?.let {
            // The lazy handler is created on first access, on the next line, and receives the
            // dialog's window.
            val insetsHandler: WindowInsetsHandler by lazy(LazyThreadSafetyMode.NONE) { TransitionInsetsHandler(it) }
            insetsHandler.attachInsetsListener()
        }
        dialog.setContentView(contentView)

        return dialog
    }

    /**
     * Back press dismisses this dialog directly.
     */
    class AttachmentPreviewDialog(
        context: Context,
        theme: Int
    ) : Dialog(context, theme) {
        override fun onBackPressed() {
            dismiss()
        }
    }

    /**
     * The custom dialog is built only when the context, W0() and the argument intent are all
     * non-null; otherwise the default DialogFragment dialog is used.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val activity = W0()
        val intent = attachmentIntent

        return if (context != null && activity != null && intent != null) createDialog(context, activity, intent) else super.onCreateDialog(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The parent fragment must implement the listener, not the host activity. A failed
            // cast is rethrown with a message that names the required interface.
            listener = parentFragment as AttachmentPreviewListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling fragment must implement AttachmentPreviewListener interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments are null, nothing is loaded. Saved state takes priority, so deletions
        // survive recreation instead of the full intent list coming back.
        arguments?.let { bundle ->
            attachmentIntent = bundle.getParcelable("ATTACHMENT_PREVIEW_DATA_INTENT")
            when {
                savedInstanceState != null -> pictureUris = savedInstanceState.getParcelableArrayList<Uri>("PICTURE_PREVIEW_URI_LIST") ?: arrayListOf()
                attachmentIntent != null -> {
                    with(attachmentIntent?.clipData) {
                        if (this != null) {
                            // Only the first 10 clip items are taken. For example, 14 shared
                            // images give 10 URIs, and updatePreview then shows the limit notice.
                            for (i in 0 until minOf(itemCount, 10)) {
                                pictureUris.add(getItemAt(i).uri)
                            }
                        }
                        else {
                            // Intents without clip data fall back to their single data URI.
                            attachmentIntent?.data?.let { uri ->
                                pictureUris.add(uri)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("PICTURE_PREVIEW_URI_LIST", pictureUris)
        super.onSaveInstanceState(outState)
    }
}
