/*
 * Immutable message to a partner, with empty-string and false defaults taken from the companion
 * constants. Each setter returns a new copy with one field replaced and leaves the receiver
 * unchanged, so callers must keep the returned value.
 */
package pt.soldatro.core.models

import androidx.annotation.Keep

@Keep
class ModelPartnerMessage(
    val name: String = NAME,
    val phone: String? = null,
    val subject: String = SUBJECT,
    val body: String = BODY,
    val cc: Boolean = CC,
    val userId: String = USER_ID
) {

    fun setName(value: String) = ModelPartnerMessage(value, phone, subject, body, cc, userId)
    fun setPhone(value: String?) = ModelPartnerMessage(name, value, subject, body, cc, userId)
    fun setSubject(value: String) = ModelPartnerMessage(name, phone, value, body, cc, userId)
    fun setBody(value: String) = ModelPartnerMessage(name, phone, subject, value, cc, userId)
    fun setCC(value: Boolean) = ModelPartnerMessage(name, phone, subject, body, value, userId)
    fun setUserId(value: String) = ModelPartnerMessage(name, phone, subject, body, cc, value)

    companion object {
        // These defaults feed the constructor, while phone defaults to null directly and has no
        // constant.
        private const val NAME = ""
        private const val SUBJECT = ""
        private const val BODY = ""
        private const val CC = false
        private const val USER_ID = ""
    }
}
