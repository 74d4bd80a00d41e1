/*
 * Class that takes a navigation-events repository and keeps it in a private property.
 */
package pt.soldatro.procore.shared.usecases

import pt.soldatro.procore.shared.repositories.navigation.NavigationEventsRepository

class BroadcastTabReselectedUseCase(
    private val navigationEventsRepository: NavigationEventsRepository
)
