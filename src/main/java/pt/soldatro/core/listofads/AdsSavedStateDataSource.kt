package pt.soldatro.core.listofads

/**
 * Tells whether ads are saved.
 */
interface AdsSavedStateDataSource {

    /**
     * Given an @adId check if an @ad is saved or not
     */
    fun adIsSaved(adId: String): Boolean
}
