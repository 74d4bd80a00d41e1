/*
 * Holds the banner text; the default model carries no text.
 */
package pt.soldatro.uicomponents.components.infobanner

class InfoBannerModel(
    val info: String
){
    companion object InfoBannerModelCompanion{
        fun createDefault() = InfoBannerModel(
            info = ""
        )
    }
}
