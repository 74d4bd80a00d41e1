/*
 * Holds a NavigationEventsRepository given at construction and declares no further members.
 */
package navigation

import pt.soldatro.procore.shared.repositories.navigation.NavigationEventsRepository

class NavigationEventsReporter(private val navigationEventsRepository: NavigationEventsRepository) {

}
