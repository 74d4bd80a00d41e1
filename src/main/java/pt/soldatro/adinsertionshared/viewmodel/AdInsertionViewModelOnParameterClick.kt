/*
 * Forwards a parameter tap, by position, to the parameters controller.
 */
package pt.soldatro.adinsertionshared.viewmodel

internal suspend fun AdInsertionViewModel.onParameterClick(position: Int) {
    parametersController.processField(position)
}
