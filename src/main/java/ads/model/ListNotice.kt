/*
 * Holds a notice for one list: its id, kind and message.
 */
package ads.model

class ListNotice(val listId: String, val kind: String, val message: String)
