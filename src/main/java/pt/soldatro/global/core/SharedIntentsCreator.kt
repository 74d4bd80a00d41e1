/*
 * Empty singleton object that declares nothing.
 */
package pt.soldatro.global.core

object SharedIntentsCreator {}
