/*
 * Wraps the callback-based TordaNexRepository methods as suspend functions. Each one suspends in
 * suspendCancellableCoroutine and starts the matching repository call with an anonymous callback.
 * It then hands that callback's value and error to ContinuationUtils.resumeWithResultOrException,
 * so the caller resumes when the callback fires.
 */
package account.tordanex

import app.common.util.ContinuationUtils
import callback.BuyOptionsCallback
import callback.BuyOptionsShoppingCartIdCallback
import callback.ErrorCallback
import callback.IntPairCallback
import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel

/**
 * IntPairCallback carries no error, so this wrapper always passes null as the error and returns
 * the two counters in the order the callback reports them.
 */
suspend fun TordaNexRepository.buyCoinPacksAwait(
    userId: String,
    cartType: Int,
    packs: List<String>,
    adId: String,
): Pair<Int, Int> =
    suspendCancellableCoroutine { cont ->
        buyCoinPacks(userId, cartType, packs, adId, object : IntPairCallback {
            override fun onResult(first: Int, second: Int) {
                ContinuationUtils.resumeWithResultOrException(cont, Pair(first, second), null)
            }
        })
    }

suspend fun TordaNexRepository.loadTordaNexAwait(
    userId: String,
    categoryId: String,
): TordaNexModel? =
    suspendCancellableCoroutine { cont ->
        loadTordaNex(userId, categoryId, object : BuyOptionsCallback {
            override fun onResponse(response: TordaNexModel?, error: VolleyError?) {
                ContinuationUtils.resumeWithResultOrException(cont, response, error)
            }
        })
    }

/**
 * Delegates to resetOrder, forwarding the Boolean orderId unchanged.
 */
suspend fun TordaNexRepository.cancelOrderAwait(
    userId: String,
    orderId: Boolean,
): TordaNexShoppingCartIdModel =
    suspendCancellableCoroutine { cont ->
        resetOrder(userId, orderId, object : BuyOptionsShoppingCartIdCallback {
            override fun onResponse(model: TordaNexShoppingCartIdModel?, e: VolleyError?) {
                ContinuationUtils.resumeWithResultOrException(cont, model, e)
            }
        })
    }

/**
 * ErrorCallback only reports an error, so Unit is the result and the error argument alone decides
 * the outcome.
 */
suspend fun TordaNexRepository.submitPacksAwait(
    userId: String,
    cartType: Int,
    packsIds: List<Int>,
): Unit =
    suspendCancellableCoroutine { cont ->
        submitPacks(userId, cartType, packsIds, object : ErrorCallback {
            override fun onErrorResponse(error: VolleyError?) {
                ContinuationUtils.resumeWithResultOrException(cont, Unit, error)
            }
        })
    }
