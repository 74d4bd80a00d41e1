/*
 * Day arithmetic in milliseconds: startOfDay drops the remainder of 86,400,000, and minusDays
 * subtracts whole days.
 */
package pt.soldatro.core.extensions

fun Long.startOfDay(): Long {
    val milliSecondsInOneDay = 24 * 60 * 60 * 1000
    return this - (this % milliSecondsInOneDay)
}

fun Long.minusDays(days: Int): Long = this - (days * 24L * 60 * 60 * 1000)

fun Long.previousDay(): Long = this.minusDays(1)
