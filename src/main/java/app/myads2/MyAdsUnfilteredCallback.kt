/*
 * Turns the listener callbacks of the unfiltered ads request into one Result completion: the
 * parsed model on success, otherwise an Error whose text includes the Volley message when there is
 * one.
 */
package app.myads2

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel

internal class MyAdsUnfilteredCallback(private val myAdsApiModel: (Result<MyAdsApiModel>) -> Unit): JsonRequest.ApiListener<MyAdsApiModel> {

    override fun onProgress(progress: Float) {}

    override fun onResponse(response: MyAdsApiModel?) {
        response?.let {
            myAdsApiModel(Result.success(it))
        } ?: myAdsApiModel(Result.failure(Error("Could not get my ads")))
    }

    override fun onErrorResponse(error: VolleyError?)  {
        myAdsApiModel(Result.failure(Error("Could not get my ads: ${error?.localizedMessage}")))
    }
}
