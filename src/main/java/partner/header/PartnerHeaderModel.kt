/*
 * Display data for the partner header; createEmpty gives the placeholder used before any load,
 * with blank texts, no image, unknown open status and the info text hidden.
 */
package partner.header

class PartnerHeaderModel(
        val imageUrl: String?,
        val name: String,
        val since: String,
        val localization: String,
        val isOpen: Boolean?,
        val isHidden: Boolean
) {

    companion object {
        fun createEmpty(): PartnerHeaderModel {
            return PartnerHeaderModel(
                    imageUrl = null,
                    name = "",
                    since = "",
                    localization = "",
                    isOpen = null,
                    isHidden = true
            )
        }
    }

}
