package pt.soldatro.core.listofads

import pt.soldatro.core.models.AdType

/**
 * Represents data for feed ads.
 */
interface AdsDataSource {
    /**
     * Returns number of ad types
     */
    fun getCount(): Int

    /**
     * Returns the @AdType at specific position
     */
    fun getAdType(position: Int): AdType
}
