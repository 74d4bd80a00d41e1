/*
 * Keeps the partner that PartnerInfoFragment shows across view re-creation and turns partner data
 * into InfoRowModel rows. Website and contact rows are buttons whose last flag is false. Schedule
 * rows are text rows whose flag comes from profileTracker, called with the day and the current
 * Calendar time.
 */
package partner

import androidx.lifecycle.ViewModel
import java.util.Calendar
import inforow.InfoRowModel
import inforow.ValueType
import pt.soldatro.core.models.ModelDaysOfWeek
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.core.models.ModelPhone
import app.services2.AppServices

class PartnerInfoViewModel : ViewModel() {

    private val repository = AppServices.useCases
    var partner: ModelPartner? = null

    fun createWebsiteRow(link: String): InfoRowModel {
        return InfoRowModel("Site", link, ValueType.Button, false)
    }

    fun createScheduleRow(model: ModelDaysOfWeek): InfoRowModel {
        return InfoRowModel(model.displayName, model.scheduleText, ValueType.Text, repository.profileTracker(model, Calendar.getInstance()))
    }

    fun createContactRow(model: ModelPhone): InfoRowModel {
        return InfoRowModel(model.phoneName, model.phoneNumber, ValueType.Button, false)
    }
}
