/*
 * Declares an empty class with no members and no behaviour.
 */
package pt.soldatro.accountprivate

class Greeting
