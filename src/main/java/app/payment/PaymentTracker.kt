package app.payment

import android.content.Context
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences
import pt.soldatro.legacy.models.submodels.DeleteReason

class PaymentTracker {

    /**
     * Only delete reason code "1" can trigger the rating popup. It keeps showing until the
     * preference key is stored as true.
     */
    fun shouldShowRating(deleteReason: DeleteReason, context: Context, key: String): Boolean {
        return if (deleteReason.code == "1") {
            !CJSharedPreferences.getBoolean(context, key, false)
        } else {
            false
        }
    }
}
