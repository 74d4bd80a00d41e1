/*
 * Describes a named phone number together with an integer order value.
 */
package pt.soldatro.accountprivate.dtos

internal interface PhoneDTO {
    val name: String
    val phone: String
    val order: Int
}
