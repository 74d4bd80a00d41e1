package navigation

import pt.soldatro.procore.shared.repositories.navigation.NavigationEventsRepository as ViewStateStore

class NavigationEventsController(private val navigationEventsRepository: ViewStateStore)
