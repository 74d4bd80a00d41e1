/*
 * A Parcelable counter entry pairing an ad state with its label. Equality and hashing both use the
 * two fields, so equal models share a hash.
 */
package pt.soldatro.accountshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.models.MyAdsState

@Parcelize
class MyAdCounterUIModel(
    private val state: MyAdsState,
    private val label: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other !is MyAdCounterUIModel) return false
        return state == other.state && label == other.label
    }

    override fun hashCode(): Int {
        // The two hashes are summed; an Int overflow simply wraps around.
        return state.hashCode() + label.hashCode()
    }
}
