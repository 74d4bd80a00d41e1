/*
 * Declares an empty singleton object that has no members.
 */
package pt.soldatro.core.backend.services.account.models

object AccountRequestTypes
