package navigation

import pt.soldatro.procore.shared.repositories.navigation.NavigationEventsRepository as ViewStateStore

class NavigationEventsReporter(private val navigationEventsRepository: ViewStateStore) {

}
