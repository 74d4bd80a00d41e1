/*
 * Two UI states for an ad view: idle, or loaded with a UI model.
 */
package app.adview2

import pt.soldatro.soldatro.adview.model.AdViewUIModel

sealed class AdViewState {
    object Idle : AdViewState()

    class Loaded(val uiModel: AdViewUIModel) : AdViewState()
}
