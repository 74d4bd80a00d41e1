/*
 * Pairs a current value with an optional previous one, kept private.
 */
package pt.soldatro.soldatro.base

class States<T>(
    private val previous: T?,
    val current: T
)
