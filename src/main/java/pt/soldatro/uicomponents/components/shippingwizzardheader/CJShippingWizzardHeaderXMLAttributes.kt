/*
 * Reads four string attributes from a view's XML attribute set into private nullable fields once,
 * at construction. toUIModel then converts them into a header model with non-null fields. With no
 * attribute set, every field stays null, so the model gets empty strings.
 */
package pt.soldatro.uicomponents.components.shippingwizzardheader

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJShippingWizzardHeaderXMLAttributes (
        context: Context,
        attributes: AttributeSet?
) {

    private val currentStepTitle: String?
    private val currentStepPage: String?
    private val totalStepPage: String?
    private val nextStepTitle: String?

    init {
        // Each val must be assigned on both branches, so the null case sets all four explicitly.
        if (attributes == null) {
            currentStepTitle = null
            currentStepPage = null
            totalStepPage = null
            nextStepTitle = null
        } else {
            // Looks the attributes up against the CJShippingWizzardHeader styleable; getString
            // yields null for any attribute left unset.
            val array = context.obtainStyledAttributes(attributes, R.styleable.CJShippingWizzardHeader)
            currentStepTitle = array.getString(R.styleable.CJShippingWizzardHeader_cjswh_currentStepTitle)
            currentStepPage = array.getString(R.styleable.CJShippingWizzardHeader_cjswh_currentStepPage)
            totalStepPage = array.getString(R.styleable.CJShippingWizzardHeader_cjswh_totalStepPage)
            nextStepTitle = array.getString(R.styleable.CJShippingWizzardHeader_cjswh_nextStepTitle)
            // Must come after every read, because the TypedArray can't be used once recycled.
            array.recycle()
        }
    }

    /**
     * Each nullable field is turned into a String, empty when null, to fill the non-null model.
     */
    fun toUIModel() = ShippingWizzardHeaderUiModel(
            textTitle = currentStepTitle.orEmpty(),
            firstStepNumber = currentStepPage.orEmpty(),
            lastStepNumber = totalStepPage.orEmpty(),
            nextStepTitle = nextStepTitle.orEmpty()
    )
}
