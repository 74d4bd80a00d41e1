/*
 * Declares an interface with no members, which the repository provider hands out for navigation
 * events.
 */
package pt.soldatro.procore.shared.repositories.navigation

interface NavigationEventsRepository
