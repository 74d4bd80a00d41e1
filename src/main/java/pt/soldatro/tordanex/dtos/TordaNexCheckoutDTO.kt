/*
 * Checkout payment data: entity, reference, value and dates are single values, while bump, credit,
 * expiration and status are string lists.
 */
package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexCheckoutDTO {
    val entity: String?
    val reference: String?
    val value: Float?
    val bump: List<String>?
    val credit: List<String>?
    val expiration: List<String>?
    val status: List<String>?
    val date: String?
    val dueDate: String?
}
