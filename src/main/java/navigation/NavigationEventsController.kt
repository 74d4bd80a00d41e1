package navigation

import pt.ViewStateStore

class NavigationEventsController(private val navigationEventsRepository: ViewStateStore)
