/*
 * Serializable ad category, carrying its identifier and display name.
 */
package pt.soldatro.global.core.dtos

import kotlinx.serialization.Serializable

@Serializable
class MyAdCategoryDTO(
    val id: String,
    val name: String
)
