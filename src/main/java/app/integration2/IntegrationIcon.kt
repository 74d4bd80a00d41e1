/*
 * Pairs an integration's name with an Int icon value, compared by value.
 */
package app.integration2

data class IntegrationIcon(val integrationName: String, val integrationIcon: Int)
