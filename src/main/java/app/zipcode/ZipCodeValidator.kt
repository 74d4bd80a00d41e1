/*
 * Looks up the region for a zip code over the network. Constructing an instance enqueues the
 * request at once. Its listener then passes either the region model or the Volley error to the
 * completion callback, unless cancel was called first.
 */
package app.zipcode

import app.cache2.ServiceLocator
import app.config.ApiEndpoint
import app.network2.Request2
import app.network2.ResponseListener
import com.android.volley.VolleyError
import pt.soldatro.legacy.models.RegionPathApiModel

internal class ZipCodeValidator(
    private val zipCode: String,
    private val completion: (model: RegionPathApiModel?, error: Exception?) -> Unit
) {
    companion object {
        private const val TAG = "VALIDATE_ZIP_CODE_ID"
    }

    /**
     * Set by cancel and checked in both listener callbacks, so a response delivered after
     * cancelling never reaches completion.
     */
    private var cancelled = false

    /**
     * Because init runs execute, creating an instance already sends the request, and calling
     * execute again enqueues a second one.
     */
    init {
        execute()
    }

    /**
     * Requests are cancelled by endpoint and tag, not by instance; the flag also blocks a response
     * that is already on its way.
     */
    fun cancel() {
        cancelled = true
        ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.ZIP_CODE_TO_REGION, TAG)
    }

    fun execute() {

        val request = Request2
            .Builder<RegionPathApiModel>()
            .setTag(TAG)
            .setStrategy(ApiEndpoint.ZIP_CODE_TO_REGION)
            .addParam("zip_code", zipCode)
            .setCacheable(true)
            .setListener(object : ResponseListener<RegionPathApiModel>() {

                override fun onResponse(regionPathApiModel: RegionPathApiModel) {
                    if (!cancelled) {
                        completion(regionPathApiModel, null)
                    }
                }

                override fun onErrorResponse(volleyError: VolleyError) {
                    if (!cancelled) {
                        completion(null, volleyError)
                    }
                }
            })
            .build()
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(request)
    }
}
