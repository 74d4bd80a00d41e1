package com.fenlelia.messaging.core.integration.ui

/**
 * Which integrations show in which area. With no area mapped, every integration shows in the
 * default area only.
 */
internal object IntegrationConfiguration {
    val defaultArea: Int = INPUT_ACTION_AREA
    val mapper: IntegrationAreaMapper = IntegrationAreaMapper()
}

internal class IntegrationAreaMapper(private val namesByArea: Map<Int, List<String>> = emptyMap()) {
    fun isEmpty(): Boolean = namesByArea.isEmpty()

    fun isConfiguredArea(location: Int, name: String): Boolean = namesByArea[location]?.contains(name) ?: false

    /**
     * True unless the integration is mapped to an area other than location.
     */
    fun isNotConfiguredToDifferentArea(location: Int, name: String): Boolean =
        namesByArea.all { (area, names) -> area == location || !names.contains(name) }
}
