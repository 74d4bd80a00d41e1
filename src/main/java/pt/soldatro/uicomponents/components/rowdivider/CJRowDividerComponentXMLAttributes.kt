package pt.soldatro.uicomponents.components.rowdivider

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

/**
 * CJRowDividerComponentXMLAttributes is responsable for parsing the XML attributes
 * and transform them in the UI Model. If there's no attributes, an empty representation
 * of the UI Model is generated.
 *
 * @param context Context to parse attributes to the view.
 * @param attributes Attributes from xml definition.
 */
class CJRowDividerComponentXMLAttributes(context: Context, attributes: AttributeSet?) {

    private val text: String =
        if (attributes == null) {
            ""
        } else {
            // Without attributes no TypedArray is obtained and the text stays empty.
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJRowDividerComponentAttrs)

            val text = typedArray.getString(R.styleable.CJRowDividerComponentAttrs_text)

            // The string is read before recycle(), because the TypedArray must not be used after
            // it is returned.
            typedArray.recycle()

            // A missing text attribute gives an empty string, never null.
            text ?: ""
        }

    /**
     * Transform the atributes into a CJRowDividerComponentUIModel.
     *
     * @return CJRowDividerComponentUIModel
     */
    fun toUiModel() =
        CJRowDividerComponentUIModel(
            text = this.text,
        )
}
