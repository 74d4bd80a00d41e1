/*
 * Wraps a private integer count that defaults to one.
 */
package app.xmpp

class Counter(private val count: Int = 1)
