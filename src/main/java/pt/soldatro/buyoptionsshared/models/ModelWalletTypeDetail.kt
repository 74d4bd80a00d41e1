/*
 * A wallet tab entry that can be passed as a Parcelable; its equality and hash both depend on the
 * label and the tab type code.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelWalletTypeDetail(
    private val label: String,
    val tabTypeCode: WalletTabType
) : Parcelable {
    override fun equals(other: Any?): Boolean {

        if (other !is pt.soldatro.buyoptionsshared.models.ModelWalletTypeDetail) return false

        return label == other.label
                && tabTypeCode == other.tabTypeCode
    }

    override fun hashCode(): Int {

        // The hash is the sum of both parts' hashes, so equal objects always hash equal.
        var hash = label.hashCode()
        hash += tabTypeCode.hashCode()

        return hash
    }
}
