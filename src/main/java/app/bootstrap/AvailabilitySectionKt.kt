/*
 * Builds the date-selection state for the availability section: a price text plus a check-in and
 * check-out label filled into one format resource.
 */
package app.bootstrap

import app.flags.DateFormatter
import com.oblera.scm.nextgenapp.R
import pt.soldatro.uicomponents.components.availabilitysection.AvailabilityState
import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import java.util.Date
import ui.text.fromResource
import ui.text.fromValue

/**
 * A nightly rate shows as the number with a euro sign, e.g. 80 gives "80€"; without one,
 * advertTotalPrice fills the per-night format. Each date is read as epoch milliseconds and
 * formatted, and the check-in or check-out resource label stands in when the date is null or the
 * formatted chain yields null.
 */
fun AvailabilityState.Companion.buildAvailabilitySection(checkInDate: Long?, checkOutDate: Long?, nightlyRate: Int?, advertTotalPrice: Int): AvailabilityState =
    AvailabilityState.Dates(
        price = nightlyRate?.let { (it.toString() + "€").fromValue() } ?: StringDescriptorUIModel.FormatRes(
            R.string.availability_section_price_per_night, listOf(advertTotalPrice.toString().fromValue())),
        checkInCheckOut = StringDescriptorUIModel.FormatRes(
            R.string.availability_section_selection_format,
            listOf(
                checkInDate?.let { DateFormatter.format(Date(it)).fromValue() ?: fromResource( R.string.availability_section_check_in) } ?: fromResource(R.string.availability_section_check_in),
                checkOutDate?.let { DateFormatter.format(Date(it)).fromValue() ?: fromResource( R.string.availability_section_check_out) } ?: fromResource(R.string.availability_section_check_out)
            )
        ),
    )
