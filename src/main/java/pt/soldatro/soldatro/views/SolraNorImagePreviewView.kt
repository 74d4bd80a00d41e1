/*
 * Lays out a horizontal row of equal-width image slots, or a centred text with a remaining-images
 * count when there is nothing to preview. Each public show call first removes all children.
 * showImages then creates one slot per remaining image and loads the given URIs into the leading
 * slots with Picasso. setItemState dims or restores a single child by index.
 */
package pt.soldatro.soldatro.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.squareup.picasso.Picasso
import pt.soldatro.core.R

class SolraNorImagePreviewView : LinearLayout {

    constructor(context: Context) : super(context) {
        setupOrientation()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupOrientation()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupOrientation()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setupOrientation()
    }

    private fun setupOrientation() {
        orientation = HORIZONTAL
    }

    private fun createImageView(): ImageView {
        val view = AppCompatImageView(context)
        // Width 0 with weight 1 gives every slot an equal share of weightSum; with 4 slots and
        // weightSum 4, each takes a quarter of the row.
        view.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return view
    }

    private fun showRemainingText(remainingImages: Int) {
        weightSum = 1.0f
        val textView = AppCompatTextView(context)
        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Small)
        // Gravity is set on this layout rather than on the text view, which centres the single
        // text child within the row.
        gravity = Gravity.CENTER
        textView.text = context.getString(com.oblera.scm.nextgenapp.R.string.insert_ad_pick_images_remaining, remainingImages)
        addView(textView)
    }

    /**
     * Clears any previous slots, because showRemainingText only appends.
     */
    fun showRemainingCount(remainingImages: Int) {
        removeAllViews()
        showRemainingText(remainingImages)
    }

    fun showImages(imageUris: List<String>, remainingImages: Int) {
        removeAllViews()
        // An empty URI list falls back to the same count text as showRemainingCount.
        if (imageUris.isEmpty()) {
            showRemainingText(remainingImages)
        } else {
            gravity = Gravity.START

            // Matches the number of slots created below, so the slots fill the row exactly.
            weightSum = remainingImages.toFloat()

            // Create the image views
            for (i in 0 until remainingImages) {
                addView(createImageView())
            }

            // Show the images
            for (i in imageUris.indices) {
                // getChildAt returns null past the last slot, so URIs beyond remainingImages are
                // skipped; with 5 URIs and 3 slots, only the first 3 load.
                val imageView = getChildAt(i) as? ImageView
                if (imageView != null) {
                    // Decodes to 200x200 and crops before display, keeping bitmaps small whatever
                    // the source size.
                    Picasso.get().load(imageUris[i]).resize(200, 200).centerCrop().into(imageView)
                }
            }
        }
    }

    /**
     * State 2 is fully opaque and any other value gives 0.6 alpha; an out-of-range index is
     * ignored.
     */
    fun setItemState(index: Int, state: Int) {
        getChildAtSafe(index)?.let { view ->
            view.alpha = if (state == 2) 1.0f else 0.6f
        }
    }

    fun getChildAtSafe(index: Int): View? {
        return if (index >= 0 && index < childCount) {
            getChildAt(index)
        } else {
            null
        }
    }
}
