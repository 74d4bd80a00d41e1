/*
 * Shows a profile header with a name, an optional email, a photo loaded with Picasso from a URL or
 * a default drawable, and an edit icon. bind applies a model and can be called again, and each
 * constructor first binds an empty model. A tap on the photo or on the edit icon calls the same
 * onProfilePhotoClick on the listener. Pressing either view dims both until the press ends.
 */
package pt.soldatro.uicomponents.components.profilephoto

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.components.ProfilePhotoBinding
import com.squareup.picasso.Picasso
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.extensions.createWeak

class CJProfilePhotoComponent : ConstraintLayout {

    private val binding = ProfilePhotoBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        setup(CJProfilePhotoComponentUIModel.empty())
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        setup(CJProfilePhotoComponentUIModel.empty())
    }

    constructor(context: Context) : super(context) {
        setup(CJProfilePhotoComponentUIModel.empty())
    }

    private var listenerDelegate = createWeak<CJProfilePhotoComponentListener?>()
    private var componentListener by listenerDelegate

    fun setListener(listener: CJProfilePhotoComponentListener?) {
        componentListener = listener
    }

    private fun setup(uiModel: CJProfilePhotoComponentUIModel) {
        bind(uiModel)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(uiModel: CJProfilePhotoComponentUIModel) {
        this.binding.nameTextView.text = uiModel.name

        // A null or empty email hides the view.
        if (!uiModel.email.isNullOrEmpty()) {
            this.binding.emailTextView.text = uiModel.email
            this.binding.emailTextView.isVisible = true
        } else {
            this.binding.emailTextView.isVisible = false
        }

        // Any alignment other than the default: align left and hide the edit icon
        if (uiModel.alignment != 1) {
            this.binding.imageLinearLayout.gravity = Gravity.LEFT
            this.binding.editImageView.isVisible = false
        }

        // Load photo
        if (uiModel.photoUrl != null && (uiModel.photoUrl?.count()
                        ?: 0) > 0
        ) {
            Picasso.get().load(uiModel.photoUrl).into(this.binding.photoImageView)
        } else {
            // Cancelling first keeps a load from an earlier bind from landing on the view after
            // the default image is set.
            Picasso.get().cancelRequest(this.binding.photoImageView)
            this.setDefaultPhoto()
        }

        this.binding.editImageView.setOnClickListener {
            this.onEditClick(it)
        }

        // Shown only when the model is editable and its alignment is the default value 1, so a
        // non-editable model hides the icon whatever the alignment.
        this.binding.editImageView.isVisible = uiModel.editable && uiModel.alignment == 1
        this.binding.editImageView.isEnabled = uiModel.editable
        // The touch handlers return false, so the views still handle the touch themselves and
        // their click listeners fire on release.
        this.binding.editImageView.setOnTouchListener { view, motionEvent ->
            this.onEditTouch(view, motionEvent)
        }

        // When the model is not editable, both the photo and the edit icon are disabled, so
        // neither passes a click to the listener.
        this.binding.photoImageView.isEnabled = uiModel.editable
        this.binding.photoImageView.setOnClickListener {
            this.onPhotoClick(it)
        }
        this.binding.photoImageView.setOnTouchListener { view, motionEvent ->
            this.onPhotoTouch(view, motionEvent)
        }
    }

    private fun setDefaultPhoto() {
        this.binding.photoImageView.setImageResource(R.drawable.ic_user_photo)
    }

    /**
     * Pressing either the edit icon or the photo dims both to half opacity, and release or cancel
     * restores full opacity; other actions or a null event change nothing.
     */
    private fun onEditTouch(view: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                this.binding.editImageView.alpha = 0.5f
                this.binding.photoImageView.alpha = 0.5f
            }
            MotionEvent.ACTION_UP -> {
                this.binding.editImageView.alpha = 1.0f
                this.binding.photoImageView.alpha = 1.0f
            }
            MotionEvent.ACTION_CANCEL -> {
                this.binding.editImageView.alpha = 1.0f
                this.binding.photoImageView.alpha = 1.0f
            }
        }
        return false
    }

    /**
     * Same dimming as onEditTouch, so the two views always share one alpha.
     */
    private fun onPhotoTouch(view: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                this.binding.editImageView.alpha = 0.5f
                this.binding.photoImageView.alpha = 0.5f
            }
            MotionEvent.ACTION_UP -> {
                this.binding.editImageView.alpha = 1.0f
                this.binding.photoImageView.alpha = 1.0f
            }
            MotionEvent.ACTION_CANCEL -> {
                this.binding.editImageView.alpha = 1.0f
                this.binding.photoImageView.alpha = 1.0f
            }
        }
        return false
    }

    private fun onPhotoClick(view: View) {
        this.componentListener?.onProfilePhotoClick()
    }

    /**
     * Both taps report the same event, so the listener cannot tell which view was pressed.
     */
    private fun onEditClick(view: View) {
        this.componentListener?.onProfilePhotoClick()
    }
}
