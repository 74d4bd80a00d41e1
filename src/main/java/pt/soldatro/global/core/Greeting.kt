/*
 * Empty class with no members or behaviour.
 */
package pt.soldatro.global.core

class Greeting
