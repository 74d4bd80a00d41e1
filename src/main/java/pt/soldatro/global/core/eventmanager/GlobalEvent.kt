/*
 * App-wide one-off events; AdInserted is the only kind.
 */
package pt.soldatro.global.core.eventmanager

enum class GlobalEvent {
    AdInserted
}
