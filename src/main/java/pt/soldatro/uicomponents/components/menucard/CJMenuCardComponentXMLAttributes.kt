/*
 * Reads the title, description and icon resource from a menu card's XML attributes and converts
 * them into a menu card UI model. The text fields stay nullable here, and toUiModel turns null
 * into empty strings.
 */
package pt.soldatro.uicomponents.components.menucard

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

internal class CJMenuCardComponentXMLAttributes(context: Context, attributeSet: AttributeSet?) {

    private val title: String?
    private val description: String?
    private val iconId: Int

    init {
        if (attributeSet != null) {
            var styleableAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CJMenuCard)

            // Fetch Attributes
            title = styleableAttributes.getString(R.styleable.CJMenuCard_cjmc_title)
            description = styleableAttributes.getString(R.styleable.CJMenuCard_cjmc_description)
            // -1 marks a missing icon, both when this attribute is absent and when no attribute
            // set is given.
            iconId = styleableAttributes.getResourceId(R.styleable.CJMenuCard_cjmc_icon, -1)
            styleableAttributes.recycle()

        } else {
            title = null
            description = null
            iconId = -1
        }
    }

    fun toUiModel() = CJMenuCardComponentUIModel(
        title = title.orEmpty(),
        description = description.orEmpty(),
        imageResId = iconId
    )
}
