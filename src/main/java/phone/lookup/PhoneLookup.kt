/*
 * Result of a lookup: a number, a failure with a private code and an optional label, or no number
 * available.
 */
package phone.lookup

import pt.soldatro.core.models.ModelAdPhoneNumber

sealed class PhoneLookup{
    class Success(val number: ModelAdPhoneNumber): PhoneLookup()
    class Failure(private val failureCode: String, val label: String?): PhoneLookup()
    object NotAvailable: PhoneLookup()
}
