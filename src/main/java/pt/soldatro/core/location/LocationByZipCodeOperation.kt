/*
 * Asks the backend, through the shared traffic manager, to map a zip code to a region path,
 * starting the request as soon as the object is built. The listener passes either the model or the
 * Volley error to the completion. Nothing is reported once cancel has set the flag, so a cancelled
 * operation stays silent even if its response still arrives.
 */
package pt.soldatro.core.location

import com.android.volley.VolleyError
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.RegionPathApiModel

class LocationByZipCodeOperation(private val zipCode: String, private val completion: (RegionPathApiModel?, Exception?) -> Unit) {
    private var cancelled = false

    init {
        execute()
    }

    companion object {
        private const val VALIDATE_ZIP_CODE_ID = "VALIDATE_ZIP_CODE_ID"
    }

    /**
     * The tag is a shared constant, so cancelling also drops every other pending zip-code request
     * on this endpoint, not just this one.
     */
    fun cancel() {
        this.cancelled = true
        ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.ZIP_CODE_TO_REGION, VALIDATE_ZIP_CODE_ID)
    }

    fun execute() {
        ServiceLocator.getTrafficManager().enqueueRequest(APIRequest.Builder<RegionPathApiModel>()
            .setTag(VALIDATE_ZIP_CODE_ID)
            .setEndpoint(ApiEndpoint.ZIP_CODE_TO_REGION)
            .addParam("zip_code", zipCode)
            .setCacheEnabled(true)
            .setListener(object : OnNetworkResponseListener<RegionPathApiModel> {
                override fun onResponse(model: RegionPathApiModel) {
                    if (!cancelled) {
                        completion(model, null)
                    }
                }

                override fun onErrorResponse(volleyError: VolleyError) {
                    if (!cancelled) {
                        completion(null, volleyError)
                    }
                }
            }).build())
    }
}
