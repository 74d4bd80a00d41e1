package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface PackDTO {
    val name: String?
    val icon: String?
    val title: String?
    val moreInfo: String?
    val options: List<String>?
}
