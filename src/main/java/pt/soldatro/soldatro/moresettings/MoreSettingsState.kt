/*
 * Models a screen state as either loading or a success that carries no data.
 */
package pt.soldatro.soldatro.moresettings

sealed class MoreSettingsState {

    object Loading : MoreSettingsState()

    class Success() : MoreSettingsState()
}
