/*
 * Renders a picker row with a title, a value, optional helper text, a required marker, an error
 * state and a background chosen by corner mode. Every visual result comes from updateViews, which
 * rebuilds everything from the current properties. Most setters call it only once
 * observeParametersChange is true, and setup sets that flag last, so the attribute values applied
 * during setup produce a single render after the child views are bound. The picker also listens to
 * its error view, so showing or clearing an error re-renders it.
 */
package pt.soldatro.soldatro.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.oblera.scm.nextgenapp.R
import pt.soldatro.legacy.views.ErrorView

class SolraNorPickerView : ConstraintLayout, SolraNorErrorView.Listener {

    /**
     * Stays false until setup finishes; updateViews reads lateinit views, so rendering earlier
     * would throw.
     */
    var observeParametersChange: Boolean = false

    // region Public API properties

    var title: String? = null
        /** The picker title that appears to identify the picker category. */
        set(value) {
            field = value

            // Do not observe parameters change, if that is being set.
            if (observeParametersChange) {
                updateViews()
            }
        }

    var value: String? = null
        /** The picker value, that corresponds to the selected value. When null, the [title] is used as a placeholder. */
        set(value) {
            field = value

            // Do not observe parameters change, if that is being set.
            if (observeParametersChange) {
                updateViews()
            }
        }

    var required: Boolean = false
        set(value) {
            field = value

            // Do not observe parameters change, if that is being set.
            if (observeParametersChange) {
                updateViews()
            }
        }

    var helperText: String? = null
        set(value) {
            field = value

            // The arrow shows only when there is no helper text. This setter re-renders even
            // before setup ends, so it must not be called until the views are bound.
            findViewById<ImageView>(R.id.arrow_image)!!.visibility = if (value == null) VISIBLE else GONE

            updateViews()
        }

    var cornersMode: CornersMode = CornersMode.ALL
        set(value) {
            field = value

            // Do not observe parameters change, if that is being set.
            if (observeParametersChange) {
                updateViews()
            }
        }

    // endregion

    // region Internal views references

    private lateinit var titleView: TextView
    private lateinit var valueView: TextView
    private lateinit var helperTextView: TextView
    /**
     * Only a SolraNorErrorView gets this picker registered as its listener; error changes on any
     * other ErrorView do not trigger a re-render.
     */
    lateinit var errorView: ErrorView
    lateinit var errorImageView: View
    lateinit var mandatoryView: View

    // endregion

    constructor(cornersMode: CornersMode, context: Context) : super(context) {
        // Runs while observeParametersChange is still false, so no render is attempted before
        // setup binds the views.
        this.cornersMode = cornersMode
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(attrs)
    }

    private fun updateViews() {
        // With value "Lisboa" and title "District", the value text shows "Lisboa" under the label
        // "District". With a null value, "District" moves into the value text as a placeholder and
        // the label is cleared.
        if (value != null) {
            valueView.text = value
            titleView.text = title
        } else if (title != null) {
            valueView.text = title
            titleView.text = null
        } else {
            titleView.text = null
            valueView.text = null
        }

        // An empty message counts as no error here, so the visibility set below hides the error
        // view even though SolraNorErrorView showed it.
        val hasError = !(errorView.errorMessage).isNullOrEmpty()

        val localHelperText = helperText
        // Helper text takes precedence, hiding the required marker and the error view even when
        // there is an error; the title colour still reflects the error.
        if (localHelperText != null) {
            mandatoryView.visibility = GONE
            helperTextView.visibility = VISIBLE
            helperTextView.text = localHelperText
            errorView.visibility = GONE
        } else {
            // The marker appears only when the picker is required, has no value and shows no
            // error.
            mandatoryView.visibility = if (required && value.isNullOrEmpty() && !hasError) VISIBLE else GONE
            helperTextView.visibility = GONE
            errorView.visibility = if (hasError) VISIBLE else GONE
        }

        if (hasError) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.ad_insert_picker_view_error))
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.ad_insert_picker_view_title))
        }

        val cornersResId = when (cornersMode) {
            CornersMode.ALL -> R.drawable.ad_insert_picker_view_all_corners
            CornersMode.TOP -> R.drawable.ad_insert_picker_view_top_corners
            CornersMode.BOTTOM -> R.drawable.ad_insert_picker_view_bottom_corners
            CornersMode.NONE -> R.drawable.ad_insert_picker_view_none_corners
        }
        setBackgroundResource(cornersResId)
    }

    private fun setup(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ad_insert_picker_view, this, true)

        titleView = findViewById(R.id.title_text)
        valueView = findViewById(R.id.value_text)
        helperTextView = findViewById(R.id.helper_text)
        errorView = findViewById(R.id.error)
        (errorView as? SolraNorErrorView)?.let {
            it.listener = this
        }
        errorImageView = findViewById(R.id.error_image)
        mandatoryView = findViewById(R.id.mandatory_text)

        // attrs is null from the programmatic constructor, in which case the getters below return
        // their defaults.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SolraNorPickerView, 0, 0)

        // fromCode returns null for an unknown code, which leaves the current cornersMode
        // untouched, including one passed to the programmatic constructor.
        val cornerMode = if (attributes.hasValue(R.styleable.SolraNorPickerView_cornersMode)) {
            CornersMode.fromCode(attributes.getInt(R.styleable.SolraNorPickerView_cornersMode, CornersMode.ALL.code))
        } else {
            null
        }

        if (cornerMode != null) {
            cornersMode = cornerMode
        }

        // These setters skip rendering because the flag is still false; the single updateViews
        // call below covers them.
        title = attributes.getString(R.styleable.SolraNorPickerView_title)
        value = attributes.getString(R.styleable.SolraNorPickerView_value)
        required = attributes.getBoolean(R.styleable.SolraNorPickerView_required, false)

        // The TypedArray must not be read after it is recycled.
        attributes.recycle()

        updateViews()

        observeParametersChange = true
    }

    /**
     * Both callbacks re-render so hasError and the colours follow the error view's new message.
     */
    override fun onErrorCleared() {
        updateViews()
    }

    override fun onErrorShown() {
        updateViews()
    }

    /** This enum specifies which corner the user wants to have rounded. */
    enum class CornersMode(val code: Int) {
        ALL(0),
        TOP(1),
        BOTTOM(2),
        NONE(3);

        companion object {
            /**
             * Maps codes to constants, so fromCode(1) gives TOP and an unmapped code such as 7
             * gives null.
             */
            private val map = values().associateBy(CornersMode::code)
            fun fromCode(type: Int) = map[type]
        }
    }
}
