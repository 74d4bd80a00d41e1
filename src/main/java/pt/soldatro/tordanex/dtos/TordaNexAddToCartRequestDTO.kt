package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexAddToCartRequestDTO {
    val adID: Int
    val pack: String
}
