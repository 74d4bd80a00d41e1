/*
 * Requests a phone number. Success gives Idle, and an ApiRequestError gives an Error with the
 * phone and label fields when phone is set, otherwise Done.
 */
package app.verify.phone

import app.network2.ApiRequestError
import app.outcome.Response2
import app.phoneverification.data.PhoneRepository

class PhoneLookup(
    private val repository: PhoneRepository
) {
    suspend fun lookupPhone(number: String): Response2 {
        return try {
            repository.requestPhone(number)
            Response2.Idle
        } catch (e: ApiRequestError) {
            e.errorModel.phone
                ?.let { Response2.Error(it, e.errorModel.label) }
                ?: Response2.Done
        }
    }
}
