/*
 * Empty marker interface that declares no methods to implement.
 */
package pt.soldatro.soldatro.utils

interface FavouritesListener
