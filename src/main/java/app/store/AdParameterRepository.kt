package app.store

import app.dto.AdType2
import app.dto.Category2
import app.dto.LinkType
import app.dto.ParameterDto
import app.dto.SelectableValueDto

/**
 * The ad parameters' data: categories, ad types, parameters and their selectable values. A null
 * result means the request failed.
 */
interface AdParameterRepository {
    suspend fun loadItems(): List<Category2>?

    suspend fun fetchLinks(type: String): List<AdType2>?

    suspend fun fetchByLinkType(type: String, linkType: LinkType): List<SelectableValueDto>?

    suspend fun getItemsByKey(key: String): List<Category2>?

    suspend fun getItemsByGroup(groupName: String): List<Category2>?

    suspend fun fetchRecords(partnerType: String, itemType: String): List<ParameterDto>?
}
