/*
 * Renders a clickable, focusable text link styled from a UI model. Every constructor builds a
 * model and passes it through setup to bind. The model comes from a ButtonType, from the default,
 * or from AnchorButtonAttributes read from XML. The XML constructors also wrap the context in a
 * ContextThemeWrapper before the superclass sees it, themed with the style resource those
 * attributes report. bind can be called again later to restyle the view.
 */
package pt.soldatro.uicomponents.components.anchorbutton

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import app.anchorbutton.AnchorButtonAttributes
import app.anchorbutton.ButtonType
import pt.soldatro.uicomponents.R

class CJAnchorButtonComponent : AppCompatTextView {
    constructor(context: Context,type: ButtonType): super(context) {
        setup(CJAnchorButtonComponentUIModel(title = null, type = type, isBold = false))
    }

    constructor(context: Context): super(context) {
        setup(CJAnchorButtonComponentUIModel.createDefault())
    }

    /**
     * The attributes are parsed twice here: once in the companion to choose the superclass theme,
     * and once with the unwrapped context to build the model.
     */
    constructor(context: Context, attrs: AttributeSet?): super(createThemedContext(context, attrs), attrs) {
        setup(AnchorButtonAttributes(context, attrs).toUiModel())
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(createThemedContext(context, attrs), attrs, defStyleAttr) {
        setup(AnchorButtonAttributes(context, attrs).toUiModel())
    }

    private fun setup(uiModel: CJAnchorButtonComponentUIModel) {
        isClickable = true
        isFocusable = true
        bind(uiModel)
    }

    fun bind(model: CJAnchorButtonComponentUIModel) {
        text = model.title
        // The type's style comes first, since applying a text appearance resets the typeface.
        setTextAppearance(
            when (model.type) {
                ButtonType.Primary -> R.style.CJComponents_AnchorButton_Primary
                ButtonType.Secondary -> R.style.CJComponents_AnchorButton_Secondary
            }
        )
        if(model.isBold) {
            setTypeface(null, Typeface.BOLD)
        } else {
            setTypeface(null, Typeface.NORMAL)
        }
    }

    companion object {
        private fun getThemeResId(context: Context, attrs: AttributeSet?): Int {
            return AnchorButtonAttributes(context, attrs).getStyleRes()
        }

        private fun createThemedContext(context: Context, attrs: AttributeSet?): Context {
            return ContextThemeWrapper(context, getThemeResId(context, attrs))
        }
    }
}
