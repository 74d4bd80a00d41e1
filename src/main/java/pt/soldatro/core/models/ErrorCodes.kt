/*
 * Declares only an empty companion object and no members of its own.
 */
package pt.soldatro.core.models

class ErrorCodes {
    companion object

}
