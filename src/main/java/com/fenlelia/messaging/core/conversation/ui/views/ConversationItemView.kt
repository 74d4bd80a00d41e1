/*
 * A compound view that inflates its layout into itself and shows an item's title, price and image.
 * Child views are looked up in onFinishInflate. The placeholder provider is read from MessagingUI
 * on attach and cleared on detach, so placeholder and image loading only work while the view is
 * attached. setImage loads a URL through the Glide manager passed to setRequestManager, and falls
 * back to the placeholder resource when there is no manager or URL.
 */
package com.fenlelia.messaging.core.conversation.ui.views

import timber.log.Timber
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlelia.messaging.core.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import kotlin.UninitializedPropertyAccessException
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.common.data.utils.isNotNullOrEmpty
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider

/**
 * A [LinearLayout] custom view showing an item's title, price and image.
 */
class ConversationItemView : LinearLayout {

    /**
     * Resolved in onFinishInflate and null until then.
     */
    private var titleView: TextView? = null
    private var priceView: TextView? = null

    private var imageView: ImageView? = null
    /**
     * Set from MessagingUI while attached. It is null before attach, after detach, or when
     * MessagingUI is not set up, and setImage does nothing while it is null.
     */
    private var placeholderImage: MessagingImageResourceProvider? = null

    /**
     * Glide request manager used to load the item image.
     */
    private var requestManager: RequestManager? = null

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(
            context,
            attrs,
            defStyleAttr
        ) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.mc_custom_item_view, this)
    }

    /**
     * Resets view content.
     */
    fun resetContent() {
        titleView?.setText(R.string.mc_conversation_no_ad_title)
        priceView?.text = ""
        // INVISIBLE rather than GONE keeps the price's space in the layout.
        priceView?.visibility = View.INVISIBLE
        if (placeholderImage != null) {
            imageView!!.setImageResource(placeholderImage!!.placeHolderAd)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reading the provider before MessagingUI is set up throws. The exception is logged and
        // placeholderImage stays null.
        try {
            placeholderImage = MessagingUI.imageResourceProvider
        } catch (exception: UninitializedPropertyAccessException) {
            Timber.tag("MESSAGING_TAG").d("MessagingUI not initialized")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        placeholderImage = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.mc_item_title)
        priceView = findViewById(R.id.mc_conversation_partner_name)
        imageView = findViewById(R.id.mc_conversation_item_image)
        // If the view is not attached yet, placeholderImage is null and this call does nothing.
        setImage(null)
    }

    /**
     * Sets the view parameters, i.e. image url.
     *
     * @param url Image url.
     */
    fun setImage(url: String?) {
        // With no provider, nothing happens. With a manager and a non-empty URL, Glide loads the
        // image. Otherwise, for example when the URL is "", the placeholder is set directly.
        if (placeholderImage.isNotNull()) {
            if (requestManager.isNotNull() && url.isNotNullOrEmpty()) {
                val requestOptions = RequestOptions().centerCrop()
                placeholderImage?.let {
                    // The same resource is shown while loading and when the load fails.
                    requestOptions.placeholder(it.placeHolderAd).error(it.placeHolderAd)
                }
                val imgView = imageView
                if (imgView != null) {
                    requestManager
                        ?.asBitmap()
                        ?.load(url)
                        ?.apply(requestOptions)
                        ?.into(imgView)
                }
            } else {
                imageView?.setImageResource(placeholderImage!!.placeHolderAd)
            }
        }
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }

    fun setPrice(price: String?) {
        priceView?.text = price
        // Makes the price visible again after resetContent has hidden it.
        priceView?.visibility = View.VISIBLE
    }

    /**
     * Must be set before setImage for URLs to load; null leaves only the placeholder.
     */
    fun setRequestManager(request: RequestManager?) {
        requestManager = request
    }
}
