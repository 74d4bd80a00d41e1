/*
 * Produces identifiers as random UUID strings through a companion function.
 */
package app.flags

import java.util.UUID

class IdGenerator {

    companion object {

        fun newId(): String =
            UUID.randomUUID().toString()
    }
}
