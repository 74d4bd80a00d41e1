/*
 * Exposes eight sender form fields as read-only StateFlows, each seeded from a SenderDataModel
 * property. It also derives a validity flow from them that is true only while every field is
 * non-empty.
 */
package obvinia

import app.network3.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import pt.soldatro.deliverywizard.DataModels.SenderDataModel

internal class ObviNiaViewModel(
    private val senderDataModel: SenderDataModel
) : BaseViewModel() {

    private val regionFlow = MutableStateFlow(senderDataModel.district)
    val region : StateFlow<String> = regionFlow

    private val nameFlow = MutableStateFlow(senderDataModel.name)
    val name : StateFlow<String> = nameFlow

    private val phoneFlow = MutableStateFlow(senderDataModel.phone)
    val phone : StateFlow<String> = phoneFlow

    private val addressFlow = MutableStateFlow(senderDataModel.address)
    val address : StateFlow<String> = addressFlow

    private val zipCodeFlow = MutableStateFlow(senderDataModel.postalCode)
    val zipCode : StateFlow<String> = zipCodeFlow

    private val localityFlow = MutableStateFlow(senderDataModel.county)
    val locality : StateFlow<String> = localityFlow

    private val nifFlow = MutableStateFlow(senderDataModel.parish)
    val nif : StateFlow<String> = nifFlow

    private val emailFlow = MutableStateFlow(senderDataModel.email)
    val email : StateFlow<String> = emailFlow

    /**
     * The fields are split into two inner combines because combine's typed overloads take at most
     * five flows. For example, an empty email makes the second group false, so valid emits false
     * even when region, name and phone are filled.
     */
    private val formValid: Flow<Boolean> = combine(
        combine(region, name, phone) { region, name, phone -> region.isNotEmpty() && name.isNotEmpty() && phone.isNotEmpty() },
        combine(address, zipCode, locality, nif, email) { address, zipCode, locality, nif, email -> address.isNotEmpty() && zipCode.isNotEmpty() && locality.isNotEmpty() && nif.isNotEmpty() && email.isNotEmpty()}
    ) { region, name ->
        region == true && name == true
    }
    val valid: Flow<Boolean> = formValid
}
