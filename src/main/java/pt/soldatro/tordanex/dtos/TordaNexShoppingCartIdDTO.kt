package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexShoppingCartIdDTO {
    var orderID: Int?
}
