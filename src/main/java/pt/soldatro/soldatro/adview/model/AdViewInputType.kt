/*
 * Wraps the ad view input as either nothing or a ready AdViewUIModel.
 */
package pt.soldatro.soldatro.adview.model

internal sealed class AdViewInputType {

    object Empty : AdViewInputType()

    class UIModel(val uiModel: AdViewUIModel) : AdViewInputType()

}
