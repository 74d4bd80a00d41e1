/*
 * A full-screen viewer for a message's pictures. It reads the image URIs, text, date and status
 * code from intent extras and pages the images in a ViewPager. Date and status go to a
 * MessageStatusPresenter, which has this activity as its view. Tapping an image toggles between
 * immersive mode, with the bars hidden, and a mode that shows the bars and pads the container
 * clear of the system bars. With more than one image, a TabLayout of thumbnail indicators is
 * added, and the current page survives recreation through the saved state.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager

import com.fenlelia.messaging.core.R
import com.google.android.material.tabs.TabLayout

import com.fenlelia.messaging.core.common.ui.MessagingUI
import app.conversation.input.MessageStatusPresenter
import app.messaging.ui.getNavigationBarHeight
import app.messaging.ui.getNavigationBarHeightLandscape
import app.messaging.ui.getStatusBarHeight
import app.conversation2.ImagePreviewPagerAdapter

import java.util.Date

class PictureOpenerPreviewActivity : AppCompatActivity(), MessageStatusPresenter.MessageStatusView {

    /**
     * Assigned in setupContent before the pager adapter's callbacks can read it.
     */
    private lateinit var imageUriList: List<Uri>
    private val presenter = MessageStatusPresenter(MessagingUI.objectLocator.provideElapsedTimeDisplay(this), this)

    /**
     * The lazy lookups resolve on first access, so none may be touched before setContentView in
     * onCreate.
     */
    private val containerLayout: ConstraintLayout by lazy { findViewById(R.id.mc_picture_opener_preview_container) }
    private val imageViewPager: ViewPager by lazy { findViewById(R.id.mc_picture_opener_preview_image_view_pager) }
    private val messageTextView: TextView by lazy { findViewById(R.id.mc_picture_opener_preview_message_text_text_view) }
    private val messageDateTextView: TextView by lazy { findViewById(R.id.mc_picture_opener_preview_message_date_text_view) }
    private val messageStatusTextView: TextView by lazy { findViewById(R.id.mc_picture_opener_preview_message_status_text_view) }
    private val actionBarLayout: ConstraintLayout by lazy { findViewById(R.id.mc_picture_opener_preview_action_bar) }
    private val messageInfoBarLayout: ConstraintLayout by lazy { findViewById(R.id.mc_picture_opener_preview_message_info_bar) }
    private val closeImageView: ImageView by lazy { findViewById(R.id.mc_picture_opener_preview_close_image_view) }
    private val tabLayout: TabLayout by lazy { findViewById(R.id.mc_picture_opener_preview_tab_layout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mc_picture_opener_preview_activity)

        setupContent(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // setupContent reads this back so the same page shows after recreation, such as a
        // rotation.
        outState.putInt("IMAGE_LIST_CURRENT_ITEM_KEY", imageViewPager.currentItem)

        super.onSaveInstanceState(outState)
    }

    private fun hideSystemUi() {
        messageInfoBarLayout.visibility = View.GONE
        actionBarLayout.visibility = View.GONE
        // These flags hide both system bars, and IMMERSIVE keeps them hidden until the user swipes
        // from an edge. The padding is zeroed so the image fills the whole screen.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE
            )
        containerLayout.setPadding(0, 0, 0, 0)
    }

    private fun showSystemUi() {
        messageInfoBarLayout.visibility = View.VISIBLE
        actionBarLayout.visibility = View.VISIBLE
        // The LAYOUT flags keep content drawn behind the system bars, so the padding below pushes
        // it clear of them.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )

        // In portrait the navigation bar sits at the bottom, giving padding of top = status bar
        // height, right = 0 and bottom = nav height. In landscape the right side gets the nav
        // width and the bottom gets 0.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        containerLayout.setPadding(
            0,
            getStatusBarHeight(),
            if (isPortrait) 0 else getNavigationBarHeightLandscape(),
            if (isPortrait) getNavigationBarHeight() else 0
        )
    }

    private fun toggleSystemUi() {
        // The bars are shown only when both are GONE; any other combination hides them.
        if (messageInfoBarLayout.visibility == View.GONE && actionBarLayout.visibility == View.GONE) {
            showSystemUi()
        } else {
            hideSystemUi()
        }
    }

    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    private fun setupContent(savedInstanceState: Bundle?) {

        messageTextView.movementMethod = ScrollingMovementMethod()
        messageTextView.text = intent.getStringExtra("PICTURE_OPENER_PREVIEW_MESSAGE_TEXT")
        // The date extra must be present, since a missing value fails the cast to Date.
        val messageDate = intent.getSerializableExtra("PICTURE_OPENER_PREVIEW_MESSAGE_DATE") as Date
        presenter.showElapsedTime(messageDate)

        // A missing status extra is passed on as 0.
        val messageStatusType = intent.getIntExtra("PICTURE_OPENER_PREVIEW_MESSAGE_STATUS", 0)
        presenter.showStatus(this, messageStatusType)

        closeImageView.setOnClickListener { onCloseClicked() }

        val message = messageTextView.text
        // This also hides the view when the text extra is missing, because a null string becomes
        // empty text in a TextView.
        if (message.isEmpty()) {
            messageTextView.visibility = View.GONE
        }

        // A missing list becomes empty, so the pager simply has no pages.
        imageUriList = intent.getParcelableArrayListExtra("PICTURE_OPENER_PREVIEW_IMAGE_LIST") ?: emptyList()

        imageViewPager.adapter = ImagePreviewPagerAdapter(
            this,
            imageUriList,
            {
                // While the adapter's first callback passes true, paging is disabled, but only
                // when there is more than one image. The second callback toggles the bars.
                if (imageUriList.size > 1) {
                    imageViewPager.isEnabled = !it
                }
            },
            { toggleSystemUi() }
        )

        // Indicators appear only for two or more images. With autoRefresh set to true, the tabs
        // rebuild when the adapter's data changes.
        if (imageUriList.size > 1) {
            tabLayout.apply {
                visibility = View.VISIBLE
                setupWithViewPager(imageViewPager, true)

                val count = tabCount

                for (i in 0 until count) {
                    val tab = getTabAt(i)
                    if (tab != null) {
                        // Each tab takes its indicator view from the adapter, given its index and
                        // current selection. The view is then sized as a square thumbnail with
                        // equal padding on every side.
                        val customView = (imageViewPager.adapter as ImagePreviewPagerAdapter)
                            .createIndicatorView(i, tab.isSelected)
                        tab.setCustomView(customView)
                        tab.customView?.let {
                            it.layoutParams.height =
                                it.resources.getDimensionPixelSize(R.dimen.mc_picture_opener_preview_image_thumbnail_size)
                            it.layoutParams.width =
                                it.resources.getDimensionPixelSize(R.dimen.mc_picture_opener_preview_image_thumbnail_size)

                            val paddingDp =
                                it.resources.getDimensionPixelSize(R.dimen.mc_picture_opener_preview_image_thumbnail_padding)

                            it.setPadding(
                                paddingDp,
                                paddingDp,
                                paddingDp,
                                paddingDp
                            )
                        }
                    }
                }
            }
        }

        // A saved position takes precedence over the intent's selected-position extra, which falls
        // back to 1 when absent.
        imageViewPager.currentItem =
            savedInstanceState?.getInt("IMAGE_LIST_CURRENT_ITEM_KEY")
                ?: intent.getIntExtra("PICTURE_OPENER_PREVIEW_IMAGE_LIST_SELECTED_POSITION", 1)
    }

    /**
     * Closing only finishes the activity; no result is set.
     */
    private fun onCloseClicked() {
        finish()
    }

    override fun showStatusText(status: String) {
        messageStatusTextView.text = status
    }

    override fun showElapsed(date: String) {
        // The date string is parsed as legacy-mode HTML, so any markup in it shows as styled text.
        messageDateTextView.text = HtmlCompat.fromHtml(date, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
