/*
 * Turns the availability section's XML attributes into a title and a state for its UI model. The
 * state code goes through fromValue, and when that yields Success its empty placeholders are
 * replaced by the price and check-in/check-out attributes. Without attrs, or without a valid
 * state, the section starts in Loading with an empty title.
 */
package pt.soldatro.uicomponents.components.availabilitysection

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import pt.soldatro.uicomponents.models.toStringDescriptorUIModel

class CJAvailabilitySectionComponentXMLAttributes(context: Context, attrs: AttributeSet?) {

    private val title: String
    private val state: CJAvailabilitySectionComponentState

    init {
        var resolvedTitle = ""
        var resolvedState: CJAvailabilitySectionComponentState = CJAvailabilitySectionComponentState.Loading

        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJAvailabilitySectionComponentAttrs
            )

            // A missing title becomes an empty string, so the field stays non-null.
            resolvedTitle = typedArray.getString(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_title) ?: ""

            val resolvedStateValue: CJAvailabilitySectionComponentState? =
                if (typedArray.hasValue(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_state)) {
                    // Negative values are rejected, so only codes of 0 and up reach fromValue; for
                    // example, 2 resolves to Error.
                    typedArray.getInt(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_state, -1)
                        .takeIf { it >= 0 }
                        ?.let { CJAvailabilitySectionComponentState.fromValue(value = it) }
                } else {
                    null
                }


            // Only Success carries data from XML; Loading and Error are used as fromValue returns
            // them.
            resolvedStateValue?.let {value ->
                when (value) {
                    is CJAvailabilitySectionComponentState.Success -> resolvedState = CJAvailabilitySectionComponentState.Success(
                        price = (typedArray.getString(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_price) ?: "").toStringDescriptorUIModel(),
                        checkInCheckOut = (typedArray.getString(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_checkInCheckOut) ?: "").toStringDescriptorUIModel()
                    )
                    else -> resolvedState = value
                }
            }

            // All reads, including price and check-in/check-out, must happen before recycling.
            typedArray.recycle()
        }

        title = resolvedTitle
        state = resolvedState
    }

    fun toUIModel() = CJAvailabilitySectionComponentUIModel(
        title = StringDescriptorUIModel.Value(title),
        state = state
    )
}
