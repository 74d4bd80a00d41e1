/*
 * Returns a new random UUID as its 36-character hyphenated string.
 */
package pt.soldatro.core.utils

import java.util.UUID

class RandomUUID {
    companion object {
        fun generate(): String {
            return UUID.randomUUID().toString()
        }
    }
}
