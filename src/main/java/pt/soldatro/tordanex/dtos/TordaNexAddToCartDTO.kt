package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexAddToCartDTO {
    val itemId: Int?
    val totalPrice: Float?
}
