/*
 * Defines a closed, parcelable set of wallet entries: a History group of five cell kinds, then
 * Pending, an invoices header and Invoices. Parcelize writes the parcel code from each primary
 * constructor, so every constructor field must stay parcelable.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WalletDescriptor : Parcelable {


    /**
     * All five History cells take a nullable ModelWalletHistoryDetail, and HistoryTotal alone has
     * no cellText or resourceString.
     */
    sealed class History : WalletDescriptor() {
        @Parcelize
        class HistoryDate(
            private val historyModel: ModelWalletHistoryDetail?,
            private val cellText: String?,
            private val resourceString: String?,
        ) : History(), Parcelable

        @Parcelize
        class HistoryDescription(
            private val historyModel: ModelWalletHistoryDetail?,
            private val cellText: String?,
            private val resourceString: String?,
        ) : History(), Parcelable

        @Parcelize
        class HistoryTotal(
            private val historyModel: ModelWalletHistoryDetail?,
        ) : History(), Parcelable

        @Parcelize
        class HistoryCredit(
            private val historyModel: ModelWalletHistoryDetail?,
            private val cellText: String?,
            private val resourceString: String?,
        ) : History(), Parcelable

        @Parcelize
        class HistoryBalance(
            private val historyModel: ModelWalletHistoryDetail?,
            private val cellText: String?,
            private val resourceString: String?,
        ) : History(), Parcelable

    }

    /**
     * Pending and Invoices take a non-null ModelWalletDetail, unlike the History cells.
     */
    @Parcelize
    class Pending(private val pendingModel: ModelWalletDetail) : WalletDescriptor(), Parcelable

    /**
     * As an object, the header carries no data and unparcels to the same single instance.
     */
    @Parcelize
    object InvoicesHeader : WalletDescriptor(), Parcelable

    @Parcelize
    class Invoices(private val invoicesModel: ModelWalletDetail) : WalletDescriptor(), Parcelable
}
