/*
 * Declares an empty Greeting class with no members.
 */
package pt.soldatro.accountshared

class Greeting
