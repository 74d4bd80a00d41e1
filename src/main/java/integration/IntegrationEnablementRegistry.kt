package integration

/**
 * The [IntegrationEnablementRegistry] class manages the mapping between `itemType` values and
 * lists of integration names. It provides methods to query whether a specific name is
 * enabled for a given `itemType`, and whether a name is enabled for no other `itemType`,
 * among others.
 */
class IntegrationEnablementRegistry {

    // Holds information about which integration names are enabled for each item type.
    private val idsByType: HashMap<Int, ArrayList<String>> = HashMap()

    /**
     * Checks whether a specific [name] is enabled for the given [itemType].
     * Returns `true` if the [name] is enabled for the specified [itemType],
     * and `false` otherwise.
     */
    fun isEnabledFor(itemType: Int, name: String) = idsByType[itemType]?.let {
        // An itemType with no entry gives false.
        it.contains(name)
    } ?: false

    /**
     * Whether [name] is not enabled for any item type other than [itemType].
     */
    fun isOnlyEnabledFor(itemType: Int, name: String) = idsByType.all { entry ->
        entry.value.contains(name).not() || entry.key == itemType
    }

    /**
     * True when no item type has been registered, and the filter then skips per-name checks.
     */
    val isEmpty get() = idsByType.isEmpty()
}
