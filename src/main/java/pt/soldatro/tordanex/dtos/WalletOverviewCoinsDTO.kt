package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface WalletOverviewCoinsDTO {
    val coinCount: Float
    val expiration: String?
}
