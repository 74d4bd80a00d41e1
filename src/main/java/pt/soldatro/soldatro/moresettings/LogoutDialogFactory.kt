/*
 * Declares an empty singleton object with no members.
 */
package pt.soldatro.soldatro.moresettings

object LogoutDialogFactory
