/*
 * Reads the banner's info text from XML attributes. It falls back to an empty string when no
 * attribute set is given or the attribute is absent.
 */
package pt.soldatro.uicomponents.components.infobanner

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJInfoBannerComponentXMLAttributes(context: Context, attributes: AttributeSet?) {

    val info: String

    init {
        if (attributes == null) {
            info = ""
        } else {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJInfoBannerComponentAttrs)
            val infoString = typedArray.getString(R.styleable.CJInfoBannerComponentAttrs_cjib_info)
            // Releases the typed array once the single value has been read.
            typedArray.recycle()
            info = infoString ?: ""
        }
    }

}
