/*
 * Turns the XML attributes of the availability section into an AvailabilityModel: the init block
 * reads the title and state once from the styled attributes, and toModel wraps them for
 * CJAvailabilitySectionComponent. With no attribute set the title is empty and the state Pending;
 * a missing cjasc_state also gives Pending.
 */
package pt.soldatro.uicomponents.components.availabilitysection

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import pt.soldatro.uicomponents.models.toStringDescriptor

class AvailabilityAttributes(context: Context, attributeSet: AttributeSet?) {

    private val title: String
    private val state: AvailabilityState

    init {
        if (attributeSet == null) {
            this.title = ""
            this.state = AvailabilityState.Pending
        } else {
            val typedArray = context.obtainStyledAttributes(
                attributeSet, R.styleable.CJAvailabilitySectionComponentAttrs
            )

            this.title =
                typedArray.getString(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_title) ?: ""

            // Only Dates reads further attributes: cjasc_state=0 gives Dates built from
            // cjasc_price and cjasc_checkInCheckOut (each empty if unset), 1 gives Pending and 2
            // gives Unavailable.
            this.state = if (typedArray.hasValue(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_state)) {
                // A negative value, including the -1 default, becomes null and so Pending, instead
                // of reaching of, where it would map to Unavailable.
                val type = typedArray.getInt(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_state, -1)
                    .takeIf { it >= 0 }

                if (type == null) {
                    AvailabilityState.Pending
                } else {
                    when (val state = AvailabilityState.of(type)) {
                        is AvailabilityState.Dates -> {
                            val price = typedArray
                                .getString(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_price) ?: ""

                            val checkInCheckOut = typedArray
                                .getString(R.styleable.CJAvailabilitySectionComponentAttrs_cjasc_checkInCheckOut) ?: ""

                            AvailabilityState.Dates(price.toStringDescriptor(), checkInCheckOut.toStringDescriptor())
                        }

                        else -> state
                    }
                }
            } else {
                AvailabilityState.Pending
            }

            // Recycled only after every read is done; the array must not be used afterwards.
            typedArray.recycle()
        }
    }

    fun toModel(): AvailabilityModel {
        return AvailabilityModel(
            StringDescriptorUIModel.Value(title), state
        )
    }
}
