/*
 * Turns partner data into info-row UI models for the fragment: website and phone rows as Button
 * values with a false flag, schedule rows as Text values whose flag comes from the open-hours use
 * case.
 */
package pt.soldatro.soldatro.partner

import androidx.lifecycle.ViewModel
import java.util.Calendar
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.models.ModelDaysOfWeek
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.core.models.ModelPhone
import pt.soldatro.uicomponents.components.inforow.CJInfoRowComponentUIModel
import pt.soldatro.uicomponents.components.inforow.CJInfoRowComponentValueType

class PartnerInfoFragmentViewModel: ViewModel() {

    private val useCases: UseCaseProvider

    /**
     * Survives configuration changes with the ViewModel; the fragment fills it only on a fresh
     * start.
     */
    var partner: ModelPartner? = null

    init {
        useCases = Container.instance()
    }

    fun createSiteRow(link: String): CJInfoRowComponentUIModel {
        return CJInfoRowComponentUIModel(
            "Site",
            link,
            CJInfoRowComponentValueType.Button,
            false
        )
    }

    /**
     * Each day is checked against a fresh Calendar reading of the current moment, using the same
     * use case as the partner page header.
     */
    fun createScheduleRow(model: ModelDaysOfWeek): CJInfoRowComponentUIModel {
        val isOpen = useCases.provideIsPartnerOpen().isOpen(model, Calendar.getInstance())
        return CJInfoRowComponentUIModel(
            model.dayName,
            model.hours,
            CJInfoRowComponentValueType.Text,
            isOpen
        )
    }

    fun createPhoneRow(model: ModelPhone): CJInfoRowComponentUIModel {
        return CJInfoRowComponentUIModel(
            model.phoneName,
            model.phoneNumber,
            CJInfoRowComponentValueType.Button,
            false
        )
    }
}
