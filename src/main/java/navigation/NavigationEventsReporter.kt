package navigation

import pt.ViewStateStore

class NavigationEventsReporter(private val navigationEventsRepository: ViewStateStore) {

}
