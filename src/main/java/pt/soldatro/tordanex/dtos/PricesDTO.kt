package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface PricesDTO {
    val price: Float?
    val originalPrice: Float?
    val hasPromo: Boolean?
}
