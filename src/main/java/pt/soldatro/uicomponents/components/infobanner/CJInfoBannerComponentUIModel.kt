/*
 * Holds the banner's info text; empty() gives a blank model.
 */
package pt.soldatro.uicomponents.components.infobanner

class CJInfoBannerComponentUIModel(val info: String) {

    companion object {

        fun empty(): CJInfoBannerComponentUIModel = CJInfoBannerComponentUIModel("")

    }

}
