/*
 * Renders one list row as a ConstraintLayout with a leading icon, title, main text, secondary
 * text, a trailing control and a divider, all drawn from a RowUiModel. Every path ends in
 * configure, which stores the model and listener and then redraws each child view. The
 * constructors reach it through setup, bind first converts a CJRowComponentUIModel, and
 * updateSelection rebuilds radio rows. Taps leave the row through a ListCallback, and radio and
 * checkbox taps report only while key is set. Because views are redrawn in place, configure resets
 * state an earlier call may have left, such as the arrow tint, the margins and the link handling.
 */
package pt.soldatro.uicomponents.components.row

import android.content.Context
import android.graphics.PorterDuff
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.ComponentRowBinding
import app.callback.ListCallback
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.extensions.dpToPxInt

open class CJRowComponent : ConstraintLayout {
    /**
     * Initialised before any constructor body runs, so setup and configure can already use the
     * bound views.
     */
    private val binding = ComponentRowBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The arrow click handler reads this to check that its captured callback is still the current
     * one.
     */
    private var listener: ListCallback? by createWeak()
    /**
     * Compared against the selected key in updateSelection and sent out by radio and checkbox
     * taps; while it is null, those taps report nothing.
     */
    var key: String? = null
    /**
     * Replaced only by configure; setButtonImageView reads its tint color from here.
     */
    var uiModel: RowUiModel? = null; private set

    /**
     * Without attributes the row starts from an empty model: no icon, empty text and no trailing
     * control.
     */
    constructor(context: Context) : super(context) { setup(RowUiModel.empty()) }
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        // Builds the starting model from the XML attribute set before the first configure.
        setup(RowComponentAttributes(context, set).toModel())
    }
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        setup(RowComponentAttributes(context, set).toModel())
    }

    /**
     * Picks the trailing drawable. Radio and checkbox icons follow their checked flag, check rows
     * always get selector_check and arrow rows get the arrow; text, none and null give no icon.
     */
    private fun resolveIconRes(type: RowType?): Int? = when (type) {
        is RowType.RadioType     -> if (type.checked) R.drawable.ic_radio_button_selected
        else R.drawable.ic_radio_button_unselected
        is RowType.CheckboxType  -> if (type.checked) R.drawable.ic_checkbox_selected
        else R.drawable.ic_checkbox_unselected
        is RowType.CheckType     -> R.drawable.selector_check
        RowType.ArrowType        -> R.drawable.ic_right_arrow
        else                     -> null
    }

    /**
     * Resolves the theme's selectableItemBackground to a resource id for press feedback. Only
     * check and arrow rows call this, so other types keep whatever background the view already
     * had.
     */
    private fun applySelectableBackground() {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        setBackgroundResource(typedValue.resourceId)
    }

    /**
     * Shows or hides the trailing image and sets the text block's end margin to match: 10dp beside
     * an icon and 15dp without one.
     */
    private fun setButtonImageView(iconRes: Int?) {
        iconRes?.let { icon ->
            binding.buttonImageView.visibility = View.VISIBLE
            binding.buttonImageView.setImageResource(icon)
            // Clears any tint left by an earlier arrow, so a reused view shows checkbox or radio
            // icons untinted.
            binding.buttonImageView.clearColorFilter()

            // Apply tint for arrow icons (only if not using default color)
            if (icon == R.drawable.ic_right_arrow && uiModel?.tintColor != R.color.light_blue_600) {
                uiModel?.let { model ->
                    val tintColor = ContextCompat.getColor(context, model.tintColor)
                    binding.buttonImageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                }
            }

            (binding.textLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    layoutParams.marginStart, layoutParams.topMargin,
                    context.dpToPxInt(10), layoutParams.bottomMargin
                )
            }
        } ?: run {
            // Also reached when the text layout has no constraint layout params
            binding.buttonImageView.visibility = View.GONE
            (binding.textLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    layoutParams.marginStart, layoutParams.topMargin,
                    context.dpToPxInt(15), layoutParams.bottomMargin
                )
            }
        }
    }

    /**
     * Mirrors setButtonImageView on the leading side: the text block's start margin is 10dp with
     * an icon and 15dp without.
     */
    private fun setIconImageView(iconRes: Int?) {
        iconRes?.let { icon ->
            binding.iconImageView.visibility = View.VISIBLE
            binding.iconImageView.setImageResource(icon)
            (binding.textLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    context.dpToPxInt(10), layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin
                )
            }
        } ?: run {
            // Also reached when the text layout has no constraint layout params
            binding.iconImageView.visibility = View.GONE
            (binding.textLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    context.dpToPxInt(15), layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin
                )
            }
        }
    }

    /**
     * Supplies the default main-text color when the model gives none: text rows get cj_secondary
     * and every other type gets cj_text.
     */
    private fun setTextColorFromType(type: RowType?) {
        val color = if (type is RowType.TextType) {
            ContextCompat.getColor(context, R.color.cj_secondary)
        } else {
            ContextCompat.getColor(context, R.color.cj_text)
        }
        binding.mainTextView.setTextColor(color)
    }

    /**
     * Called once from each constructor. It makes the row fill its parent's width and wrap its
     * height with a 44dp floor, then draws the model.
     */
    private fun setup(uiModel: RowUiModel) {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        minHeight = context.dpToPxInt(44)
        configure(uiModel)
    }

    /**
     * Acts only on radio rows and ignores all others. The row becomes checked when its key equals
     * the new key: with new key "b", the row keyed "b" is checked and the row keyed "a" is
     * unchecked. The rebuilt model carries only icon, title and text, and every other field takes
     * its default.
     */
    fun updateSelection(newSelectedKey: String, listener: ListCallback?) {
        val current = uiModel
        if (current?.type is RowType.RadioType) {
            val isSelected = (key == newSelectedKey)
            configure(
                uiModel = RowUiModel(current.iconRes, current.title, current.text, RowType.RadioType(checked = isSelected)),
                listener = listener
            )
        }
    }

    /**
     * Shows a CJRowComponentUIModel through configure: an error becomes the secondary text, the
     * message its fallback, the divider the indicator. The listener hears a tap on the row as
     * onItemClick(key), a checkbox toggle as onItemSelectionChanged and a text or arrow tap as
     * onRowAction.
     */
    fun bind(
        uiModel: CJRowComponentUIModel,
        listener: CJRowComponentListener? = null
    ) {
        // Normal maps to a check row, TextButton to a text row, Button to an arrow row and Default
        // to no trailing control.
        val type = when (val t = uiModel.type) {
            CJRowComponentType.Default -> RowType.NoneType
            is CJRowComponentType.Normal -> RowType.CheckType(t.checked)
            CJRowComponentType.TextButton -> RowType.TextType
            is CJRowComponentType.RadioButton -> RowType.RadioType(t.checked)
            is CJRowComponentType.Checkbox -> RowType.CheckboxType(t.checked)
            CJRowComponentType.Button -> RowType.ArrowType
        }
        // arrowColor becomes the tint. It is applied only to arrow icons, and only when it differs
        // from light_blue_600.
        configure(
            RowUiModel(
                uiModel.icon, uiModel.title, uiModel.text, type,
                textColor = uiModel.textColor, secondaryTextColor = uiModel.secondaryTextColor,
                secondaryText = uiModel.error, secondaryFallbackText = uiModel.message,
                indicatorVisible = uiModel.showDivider, tintColor = uiModel.arrowColor
            ),
            listener?.let(::callbackOf)
        )
    }

    /**
     * Wraps the listener with callbackOf; a null listener clears the row's callback.
     */
    fun updateSelection(newSelectedKey: String, listener: CJRowComponentListener?) =
        updateSelection(newSelectedKey, listener?.let(::callbackOf))

    /**
     * Adapts ListCallback to CJRowComponentListener. onRefresh fires on a check-row tap, an
     * arrow-row tap and a tap on a text row's main text, while onMessage comes only from a radio
     * tap and carries key.
     */
    private fun callbackOf(listener: CJRowComponentListener) =
        object : ListCallback {
            override fun onStatusChanged(status_type: String, status: Boolean) = listener.onItemSelectionChanged(status_type, status)
            override fun onRefresh() = listener.onRowAction()
            override fun onMessage(message: String) = listener.onItemClick(message)
        }

    fun configure(uiModel: RowUiModel, listener: ListCallback? = null) {
        // Both are stored before drawing, because setButtonImageView reads this.uiModel's tint and
        // the arrow handler compares against this.listener.
        this.uiModel = uiModel
        this.listener = listener

        setIconImageView(uiModel.iconRes)

        // Without main text, the title moves into the main text view and the title view is hidden,
        // so a title-only row shows as a single line of main text.
        if (uiModel.text.isEmpty()) {
            binding.titleTextView.visibility = View.GONE
            binding.mainTextView.text = uiModel.title
        } else {
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = uiModel.title
            binding.mainTextView.text = uiModel.text
        }

        // Update secondary text, falling back when it is empty
        if (uiModel.secondaryText.isNullOrEmpty()) {
            binding.secondaryTextView.text = uiModel.secondaryFallbackText
        } else {
            binding.secondaryTextView.text = uiModel.secondaryText
        }

        // Show/hide secondary text view based on content
        binding.secondaryTextView.visibility =
            if (uiModel.secondaryText.isNullOrEmpty() && uiModel.secondaryFallbackText.isNullOrEmpty()) View.GONE
            else View.VISIBLE

        // Handle clickable spans
        if (uiModel.text.getSpans(0, uiModel.text.length, URLSpan::class.java).isNotEmpty()) {
            binding.mainTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.mainTextView.movementMethod = null
        }

        // Configure based on type
        when (val type = uiModel.type) {
            RowType.NoneType -> {
                setButtonImageView(null)
            }

            is RowType.CheckType -> {
                // The whole row reports onRefresh whether it is checked or not; the checked state
                // only decides whether the check icon shows.
                setOnClickListener { listener?.onRefresh() }
                applySelectableBackground()
                if (type.checked) setButtonImageView(resolveIconRes(type)) else setButtonImageView(null)
                binding.buttonImageView.visibility = if (type.checked) View.VISIBLE else View.GONE
                binding.mainTextView.maxLines = 1
            }

            RowType.ArrowType -> {
                // The click handler is installed only when a listener is given; a later configure
                // without one leaves it installed but silent.
                listener?.let { callback -> setOnClickListener { if (this.listener === callback) callback.onRefresh() } }
                applySelectableBackground()
                setButtonImageView(resolveIconRes(type))
                binding.mainTextView.maxLines = 1
            }

            RowType.TextType -> {
                // Only the main text view is clickable here, not the row.
                binding.mainTextView.setOnClickListener { listener?.onRefresh() }
                setButtonImageView(null)
                binding.mainTextView.maxLines = 1
            }

            is RowType.RadioType -> {
                // The whole row reacts, its label as its radio. Tapping an already checked radio
                // does nothing. The row does not check itself here. Its icon changes only when
                // configure or updateSelection runs again.
                setOnClickListener {
                    if (!type.checked) {
                        key?.let { listener?.onMessage(it) }
                    }
                }
                setButtonImageView(resolveIconRes(type))
            }

            is RowType.CheckboxType -> {
                // Only the trailing image takes the tap. It reports the inverted state and then
                // redraws with it, so starting unchecked, one tap sends (key, true) and the next
                // sends (key, false).
                binding.buttonImageView.setOnClickListener {
                    key?.let {
                        this.listener?.onStatusChanged(it, !type.checked)
                        // Update UI immediately for checkbox
                        configure(
                            uiModel = RowUiModel(
                                uiModel.iconRes, uiModel.title, uiModel.text,
                                RowType.CheckboxType(checked = !type.checked), uiModel.titleColor
                            ),
                            listener = listener
                        )
                    }
                }
                binding.buttonImageView.visibility = View.VISIBLE
                setButtonImageView(resolveIconRes(type))
            }
        }

        // Set text and title colors with priority: error > uiModel > default
        if (uiModel.textColor == null) {
            setTextColorFromType(uiModel.type)
        } else {
            binding.mainTextView.setTextColor(uiModel.textColor)
        }

        when {
            // A non-empty secondaryText is the error case. The title and secondary text both turn
            // cj_errors, overriding titleColor and secondaryTextColor, while fallback text alone
            // gets the normal colors.
            !uiModel.secondaryText.isNullOrEmpty() -> {
                // Error state takes priority
                binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors))
                binding.secondaryTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors))
            }

            else -> {
                // Normal state: use uiModel color, then default
                if (uiModel.text.isEmpty()) {
                    val titleColor = uiModel.titleColor ?: ContextCompat.getColor(context, R.color.cj_black)
                    binding.titleTextView.setTextColor(titleColor)
                } else {
                    binding.titleTextView.setTextColor(uiModel.titleColor ?: ContextCompat.getColor(context, R.color.cj_secondary))
                }
                // Uses the custom color when given and dark grey otherwise; this also colors
                // fallback text.
                val secondaryColor = uiModel.secondaryTextColor
                    ?: ContextCompat.getColor(context, R.color.cj_grey_dark)
                binding.secondaryTextView.setTextColor(secondaryColor)
            }
        }

        // Handle indicator visibility
        if (uiModel.indicatorVisible) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.INVISIBLE
        }
    }

    /**
     * Writes straight to the main text view without touching uiModel, so the next configure
     * replaces it. On a title-only row, this replaces the title that is shown.
     */
    fun setText(text: String) {
        binding.mainTextView.text = text
    }
}
