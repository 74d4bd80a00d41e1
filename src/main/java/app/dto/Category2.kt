/*
 * A serializable category in which any of the three id levels may be absent, while name, keywords
 * and hasChildren are required. It is encoded under a fixed serial name.
 */
package app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pt.soldatro.parametersprivate.dtos.CategoryDTO")
class Category2(
    val categoryID: String? = null,
    val subCategoryID: String? = null,
    val subSubCategoryID: String? = null,
    val name: String,
    val keywords: String,
    val hasChildren: Boolean
) {
    // The most general of the category ids that is set
    val resolveID get() = requireNotNull(categoryID ?: subCategoryID ?: subSubCategoryID)

    companion object
}
