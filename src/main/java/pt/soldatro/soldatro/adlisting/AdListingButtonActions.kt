/*
 * Callbacks for the call, note and message buttons, keyed by id.
 */
package pt.soldatro.soldatro.adlisting

interface AdListingButtonActions {
    fun onCallClicked(adId: String)

    fun onNotaClicked(comment: String, savedId: String)

    fun onMessageClicked(adId: String)
}
