/*
 * Holds a message draft, with a null title and empty-string defaults.
 */
package ads.model

class MessageDraft(
    val userId: String = "",
    val name: String = "",
    val title: String? = null,
    val body: String = "",
    hidden: Boolean = false,
) {
    val isHidden: Boolean = hidden

    companion object MessageDraftCompanion
}
