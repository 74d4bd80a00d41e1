/*
 * Suspending phone-verification calls: one submits a number, the other checks a code against it.
 */
package app.phoneverification.data

interface PhoneRepository {
    suspend fun verifyCode(phoneNumber: String, code: String)

    suspend fun requestPhone(phoneNumber: String)
}
