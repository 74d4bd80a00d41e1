/*
 * Keeps the sender step's form as eight string flows, each seeded from the matching field of
 * SenderDataModel, and derives from them one boolean for the step's button. UI code reads the
 * public StateFlows, calls the setters to change a value, and collects buttonState to learn
 * whether the form is complete. The shown code never writes edits back to dataModel.
 */
package pt.soldatro.deliverywizard.StepsViewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import pt.soldatro.deliverywizard.DataModels.SenderDataModel
import pt.soldatro.global.core.expectations.ViewModel

/**
 * dataModel is read only at construction, to give each flow its starting value.
 */
class SenderViewModel(private val dataModel: SenderDataModel) : ViewModel() {

    private val emailFlow = MutableStateFlow(dataModel.email)
    val email: StateFlow<String> = emailFlow
    private val nameFlow = MutableStateFlow(dataModel.name)
    val name: StateFlow<String> = nameFlow
    private val phoneFlow = MutableStateFlow(dataModel.phone)
    val phone: StateFlow<String> = phoneFlow
    private val addressFlow = MutableStateFlow(dataModel.address)
    val address: StateFlow<String> = addressFlow
    private val postalCodeFlow = MutableStateFlow(dataModel.postalCode)
    val postalCode: StateFlow<String> = postalCodeFlow
    private val districtFlow = MutableStateFlow(dataModel.district)
    val district: StateFlow<String> = districtFlow
    private val countyFlow = MutableStateFlow(dataModel.county)
    val county: StateFlow<String> = countyFlow
    private val parishFlow = MutableStateFlow(dataModel.parish)
    val parish: StateFlow<String> = parishFlow

    // True only while every sender field is filled in.
    private val buttonStateFlow = combine(
        combine(email, name, phone) { e, n, p ->
            e.isNotEmpty() && n.isNotEmpty() && p.isNotEmpty()
        }, combine(address, postalCode, district, county, parish)
            { a, p, d, c, pa ->
                a.isNotEmpty() && p.isNotEmpty() && d.isNotEmpty() && c.isNotEmpty() && pa.isNotEmpty()
            }) { a, b -> a && b }
    /**
     * This is a cold flow. combine waits for a first value from every source, which each StateFlow
     * has at once, then re-evaluates on every change. For example, clearing parish to "" turns it
     * false even while the other seven fields stay filled.
     */
    val buttonState: Flow<Boolean> = buttonStateFlow

    /**
     * Each setter emits inside viewModelScope. A StateFlow ignores a value equal to its current
     * one, so setting the same text again causes no new button check.
     */
    fun setEmail(email: String) {
        viewModelScope.launch { emailFlow.emit(email) }
    }

    fun setName(name: String) {
        viewModelScope.launch { nameFlow.emit(name) }
    }

    fun setPhone(phone: String) {
        viewModelScope.launch { phoneFlow.emit(phone) }
    }

    fun setAddress(address: String) {
        viewModelScope.launch { addressFlow.emit(address) }
    }

    fun setPostalCode(postalCode: String) {
        viewModelScope.launch { postalCodeFlow.emit(postalCode) }
    }

    fun setDistrict(district: String) {
        viewModelScope.launch { districtFlow.emit(district) }
    }

    fun setCounty(county: String) {
        viewModelScope.launch { countyFlow.emit(county) }
    }

    fun setParish(parish: String) {
        viewModelScope.launch { parishFlow.emit(parish) }
    }
}
