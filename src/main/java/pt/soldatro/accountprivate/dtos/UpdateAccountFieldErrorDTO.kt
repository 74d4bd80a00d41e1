/*
 * Pairs a field name with a string value reported for it.
 */
package pt.soldatro.accountprivate.dtos

interface UpdateAccountFieldErrorDTO {
    val field: String
    val value: String
}
