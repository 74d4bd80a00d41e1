/*
 * Reads a menu card's title, description and icon from its XML attributes and turns them into the
 * component's UI model.
 */
package menucard

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.menucard.CJMenuCardComponentUIModel

internal class MenuCardAttributes(context: Context, attrs: AttributeSet?) {
    private val title: String?
    private val description: String?

    @DrawableRes
    private val icon: Int

    init {
        // Without attributes, the model gets empty text and an icon of -1, which is the same
        // default used when cjmc_icon is missing.
        if (attrs == null) {
            title = null
            description = null
            icon = -1
        } else {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.CJMenuCard)

            title = attributes.getString(R.styleable.CJMenuCard_cjmc_title)
            description = attributes.getString(R.styleable.CJMenuCard_cjmc_description)
            icon = attributes.getResourceId(R.styleable.CJMenuCard_cjmc_icon, -1)

            // The TypedArray must be recycled once the values are read.
            attributes.recycle()
        }
    }

    fun toUiModel(): CJMenuCardComponentUIModel {
        return CJMenuCardComponentUIModel(
            title.orEmpty(),
            description.orEmpty(),
            icon
        )
    }
}
