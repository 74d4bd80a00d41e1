/*
 * Holds the fields of an email to send; every field has a default, so an instance can be built
 * with no arguments.
 */
package pt.soldatro.core.models

class ModelSendEmail(
    val userId: String = "",
    val name: String = "",
    val phone: String? = null,
    val body: String = "",
    val cc: Boolean = false
) {
    companion object
}
