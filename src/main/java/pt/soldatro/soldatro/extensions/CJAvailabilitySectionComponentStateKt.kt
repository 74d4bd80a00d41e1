/*
 * Builds a Success availability state from optional check-in and check-out timestamps and an
 * optional selected price. A missing date falls back to a fixed placeholder label. A missing price
 * falls back to a per-night label built from the default day price.
 */
package pt.soldatro.soldatro.extensions

import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.models.toResourceDescriptor
import pt.soldatro.common.models.toValueDescriptor
import pt.soldatro.core.utils.DateFormatter
import pt.soldatro.uicomponents.components.availabilitysection.CJAvailabilitySectionComponentState
import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import java.util.Date

fun CJAvailabilitySectionComponentState.Companion.createAvailabilityState(
    checkInDateTimestamp: Long?,
    checkOutDateTimestamp: Long?,
    selectionPrice: Int?,
    defaultDayPrice: Int
): CJAvailabilitySectionComponentState {
    // The timestamp is read as epoch milliseconds by java.util.Date; null skips formatting and
    // uses the placeholder resource.
    val checkInLabel = checkInDateTimestamp
        ?.let { Date(it) }
        ?.let { DateFormatter.formatWeekdayAndDay(it).toValueDescriptor() }
        ?: R.string.availability_section_check_in.toResourceDescriptor()

    val checkOutLabel = checkOutDateTimestamp
        ?.let { Date(it) }
        ?.let { DateFormatter.formatWeekdayAndDay(it).toValueDescriptor() }
        ?: R.string.availability_section_check_out.toResourceDescriptor()

    // A selected price is shown as the bare integer plus the euro sign, for example 120 gives
    // "120€", with no per-night wording.
    val priceLabel = selectionPrice?.let { price ->
        "$price€".toValueDescriptor()
    } ?: StringDescriptorUIModel.FormatRes(
        R.string.availability_section_price_per_night,
        listOf(defaultDayPrice.toString().toValueDescriptor())
    )

    // Both labels, whether formatted or placeholder, fill the selection format in check-in then
    // check-out order.
    val checkInFullLabel = StringDescriptorUIModel.FormatRes(
        R.string.availability_section_selection_format,
        listOf(checkInLabel, checkOutLabel)
    )

    return CJAvailabilitySectionComponentState.Success(
        priceLabel,
        checkInFullLabel,
    )
}
