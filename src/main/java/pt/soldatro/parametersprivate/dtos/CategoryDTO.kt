package pt.soldatro.parametersprivate.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CategoryDTO (
    @SerialName("categoryID") val categoryID: String? = null,
    @SerialName("subCategoryID") val subCategoryID: String? = null,
    @SerialName("subSubCategoryID") val subSubCategoryID: String? = null,
    val name: String,
    val keywords: String,
    val hasChildren: Boolean
) {
    // First id that is set, from the most general level to the most specific one.
    fun getEffectiveId(): String {
        // With categoryID null and subCategoryID "12", this gives "12" whatever subSubCategoryID
        // holds.
        val id = categoryID ?: subCategoryID ?: subSubCategoryID
        // Throws IllegalArgumentException when all three ids are null.
        return requireNotNull(id) { "Required value was null." }
    }
}
