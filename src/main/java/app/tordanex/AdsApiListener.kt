package app.tordanex

/**
 * Gets the number of packs added and the number that failed, once every pack has answered.
 */
fun interface AdsApiListener {
    fun onCountersUpdated(successNumber: Int, failedNumber: Int)
}
