/*
 * Declares an empty interface with no members, so it can serve only as a type marker.
 */
package pt.soldatro.soldatro.forgotpassword

interface ForgotPasswordFragmentListener
