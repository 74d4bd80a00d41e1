/*
 * Greeting is an empty class with no members or behaviour.
 */
package pt.soldatro.configuration

class Greeting
