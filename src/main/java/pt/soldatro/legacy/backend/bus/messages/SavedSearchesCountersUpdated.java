/*
 * Field-less Message marker that AccountManager posts whenever the saved-search item counts
 * change.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class SavedSearchesCountersUpdated implements Message {
}
