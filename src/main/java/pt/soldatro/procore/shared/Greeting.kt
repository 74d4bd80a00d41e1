/*
 * Declares an empty class with no members or behaviour.
 */
package pt.soldatro.procore.shared

public class Greeting
