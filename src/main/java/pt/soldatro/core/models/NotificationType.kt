/*
 * Ties the single Normal case to its type string.
 */
package pt.soldatro.core.models

enum class NotificationType(val type: String) {
    Normal("general_push_notification");
}
