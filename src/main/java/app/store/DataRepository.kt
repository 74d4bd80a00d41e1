package app.store

import app.dto.AdType2
import app.dto.Category2
import app.dto.LinkType
import app.dto.ParameterDto
import app.dto.SelectableValueDto
import app.remote.RemoteChatSource

class DataRepository(
    private val service: RemoteChatSource
) : AdParameterRepository {

    /**
     * Cache for loadItems. An empty list counts as not cached, so an empty reply from the service
     * is fetched again on the next call.
     */
    private var items: List<Category2> = emptyList()
    /**
     * Both getItemsByKey and getItemsByGroup share this map. A key and a group name with the same
     * string therefore return the same cached entry.
     */
    private val itemsByKey = mutableMapOf<String, List<Category2>>()


    /**
     * Every method here turns any exception into null. Callers can tell a failed call (null) from
     * a successful empty result.
     */
    override suspend fun loadItems(): List<Category2>? {
        return try {
            if (items.isNotEmpty()) return items

            val result = service.fetchAllItems()
            items = result
            result

        } catch (e: Exception) {
            null
        }
    }

    override suspend fun fetchLinks(type: String): List<AdType2>? {
        return try {
            service.fetchMessagesFor(type)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun fetchByLinkType(type: String, linkType: LinkType): List<SelectableValueDto>? {
        return try {
            // Dependency, Location and Tags each make their own fetchOne call and take one field
            // from it. A null from fetchOne gives null.
            when (linkType) {
                LinkType.Dependency ->
                    service.fetchOne(type)?.models

                LinkType.Location ->
                    service.fetchOne(type)?.locations

                LinkType.Normal ->
                    service.fetchPartners(type)

                LinkType.Tags ->
                    service.fetchOne(type)?.tags
            }
        } catch (e: Exception) {
            null
        }

    }


    override suspend fun getItemsByKey(key: String): List<Category2>? {
        return try {
            if (key !in itemsByKey) {
                // The entry is written only after fetchItemsFor returns. If it throws, nothing is
                // cached and the next call retries.
                itemsByKey[key] = service.fetchItemsFor(key)
            }
            itemsByKey[key] ?: emptyList()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getItemsByGroup(groupName: String): List<Category2>? {
        return try {
            if (groupName !in itemsByKey) {
                itemsByKey[groupName] = service.fetchItemsFor(groupName)
            }
            itemsByKey[groupName] ?: emptyList()
        } catch (e: Exception) {
            null
        }
    }


    /**
     * No caching here: each call goes to the service.
     */
    override suspend fun fetchRecords(
        partnerType: String,
        itemType: String
    ): List<ParameterDto>? {
        return try {
            service.fetchLinks(partnerType, itemType)
        } catch (e: Exception) {
            null
        }
    }
}
