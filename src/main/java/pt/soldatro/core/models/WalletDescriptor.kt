/*
 * Describes the kinds of entries a wallet screen can hold, as a sealed hierarchy in which every
 * subtype can be written to and rebuilt from an Android Parcel. The hierarchy is made of a
 * singleton header, four History variants that each carry an optional detail, label and integer
 * value, and two wrappers around a ModelWalletDetail. Each subtype writes only its own fields and
 * no subtype tag. A reader must therefore use the CREATOR of the same subtype that wrote the data,
 * and each creator must read fields in exactly the order its writeToParcel wrote them.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed lets a when over the descriptors cover every subtype without an else branch;
 * Parcelable is implemented separately by each subtype rather than here.
 */
sealed class WalletDescriptor : Parcelable {
    /**
     * The private constructor keeps the companion's instance as the only InvoicesHeader, so
     * callers reuse or compare against that single object.
     */
    class InvoicesHeader private constructor() : WalletDescriptor() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InvoicesHeader> = InvoicesHeaderCreator()
            @JvmField
            val instance = InvoicesHeader()
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Marker value; the creator reads it back and returns the shared instance
            parcel.writeInt(1)
        }

        /**
         * Returns the shared instance instead of a new object, so an unparcelled header is the
         * same reference as InvoicesHeader.instance in the process that reads it.
         */
        class InvoicesHeaderCreator : Parcelable.Creator<InvoicesHeader> {
            override fun createFromParcel(parcel: Parcel): InvoicesHeader {
                // The marker is read and discarded only to move the parcel position past the int
                // written above; skipping it would misalign anything read after this object.
                parcel.readInt()
                return instance
            }

            override fun newArray(size: Int): Array<InvoicesHeader?> {
                return arrayOfNulls(size)
            }
        }
    }

    sealed class History : WalletDescriptor() {
        /**
         * Holds an optional history detail, label and value; HistoryDate, HistoryBalance and
         * HistoryCredit share the same fields and the same parcel layout, and each class's writer
         * and creator must change together.
         */
        class HistoryDescription(
            private val detail: ModelWalletHistoryDetail?,
            private val label: String?,
            private val value: Int?
        ) :
            History() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<HistoryDescription> = HistoryDescriptionCreator()
            }

            fun getLabel(): String? {
                return label
            }

            fun getValue(): Int? {
                return value
            }

            fun getDetail(): ModelWalletHistoryDetail? {
                return detail
            }

            override fun describeContents(): Int = 0
            /**
             * The layout is a presence int for detail (0 absent, 1 followed by the detail's own
             * fields), then the label via writeString, which also accepts null, then a presence
             * int for value followed by the value. For example, no detail, a label and value 5
             * gives 0, the label, 1, 5.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (detail == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    detail.writeToParcel(parcel, flags)
                }
                parcel.writeString(label)
                if (value == null) {
                    parcel.writeInt(0)
                    return
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
            }

            class HistoryDescriptionCreator : Parcelable.Creator<HistoryDescription> {
                /**
                 * Kotlin evaluates arguments left to right, which is what makes the reads below
                 * follow the written order: detail flag and detail, label, value flag and value.
                 */
                override fun createFromParcel(parcel: Parcel): HistoryDescription {
                    return HistoryDescription(
                        if (parcel.readInt() == 0) null else ModelWalletHistoryDetail.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<HistoryDescription?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same fields and parcel layout as HistoryDescription; the subtype itself is the only
         * difference.
         */
        class HistoryDate(
            private val detail: ModelWalletHistoryDetail?,
            private val label: String?,
            private val value: Int?
        ) :
            History() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<HistoryDate> = HistoryDateCreator()
            }

            fun getLabel(): String? {
                return label
            }

            fun getValue(): Int? {
                return value
            }

            fun getDetail(): ModelWalletHistoryDetail? {
                return detail
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (detail == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    detail.writeToParcel(parcel, flags)
                }
                parcel.writeString(label)
                if (value == null) {
                    parcel.writeInt(0)
                    return
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
            }

            class HistoryDateCreator : Parcelable.Creator<HistoryDate> {
                override fun createFromParcel(parcel: Parcel): HistoryDate {
                    // Reads mirror writeToParcel: a 0 flag yields a null detail without consuming
                    // any detail fields, and a 0 value flag yields a null value.
                    return HistoryDate(
                        if (parcel.readInt() == 0) null else ModelWalletHistoryDetail.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<HistoryDate?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Identical in fields and parcel layout to the other History subtypes.
         */
        class HistoryBalance(
            private val detail: ModelWalletHistoryDetail?,
            private val label: String?,
            private val value: Int?
        ) :
            History() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<HistoryBalance> = HistoryBalanceCreator()
            }

            fun getLabel(): String? {
                return label
            }

            fun getValue(): Int? {
                return value
            }

            fun getDetail(): ModelWalletHistoryDetail? {
                return detail
            }

            override fun describeContents(): Int = 0
            /**
             * Writes in the same order as HistoryBalanceCreator reads: detail flag and fields,
             * label, value flag and value.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (detail == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    detail.writeToParcel(parcel, flags)
                }
                parcel.writeString(label)
                if (value == null) {
                    parcel.writeInt(0)
                    return
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
            }

            class HistoryBalanceCreator : Parcelable.Creator<HistoryBalance> {
                override fun createFromParcel(parcel: Parcel): HistoryBalance {
                    return HistoryBalance(
                        if (parcel.readInt() == 0) null else ModelWalletHistoryDetail.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<HistoryBalance?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same fields and parcel layout as the other History subtypes, again with nullable detail,
         * label and value.
         */
        class HistoryCredit(
            private val detail: ModelWalletHistoryDetail?,
            private val label: String?,
            private val value: Int?
        ) :
            History() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<HistoryCredit> = HistoryCreditCreator()
            }

            fun getLabel(): String? {
                return label
            }

            fun getValue(): Int? {
                return value
            }

            fun getDetail(): ModelWalletHistoryDetail? {
                return detail
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (detail == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    detail.writeToParcel(parcel, flags)
                }
                parcel.writeString(label)
                if (value == null) {
                    parcel.writeInt(0)
                    return
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
            }

            class HistoryCreditCreator : Parcelable.Creator<HistoryCredit> {
                /**
                 * The flag keeps a stored zero distinct from an absent value: value 0 is written
                 * as 1, 0 and read back as 0, while null is written as a lone 0 and read back as
                 * null.
                 */
                override fun createFromParcel(parcel: Parcel): HistoryCredit {
                    return HistoryCredit(
                        if (parcel.readInt() == 0) null else ModelWalletHistoryDetail.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<HistoryCredit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps a non-null ModelWalletDetail; its parcel form is exactly the detail's own parcel form,
     * with no flag or extra field around it.
     */
    class Pending(val pendingModel: ModelWalletDetail) : WalletDescriptor() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Pending> = PendingCreator()
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            pendingModel.writeToParcel(parcel, flags)
        }

        class PendingCreator : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending {
                // Delegates the whole read to ModelWalletDetail.CREATOR, which must consume
                // precisely what ModelWalletDetail.writeToParcel wrote for the parcel position to
                // stay correct.
                return Pending(ModelWalletDetail.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same shape as Pending and also wraps a ModelWalletDetail, so the two subtypes are told apart
     * only by their class, not by any parcelled data.
     */
    class Invoices(val invoicesModel: ModelWalletDetail) : WalletDescriptor() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Invoices> = InvoicesCreator()
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            invoicesModel.writeToParcel(parcel, flags)
        }

        class InvoicesCreator : Parcelable.Creator<Invoices> {
            override fun createFromParcel(parcel: Parcel): Invoices {
                // Like PendingCreator, this reads no presence flag, since invoicesModel is
                // non-null and was written without one.
                return Invoices(ModelWalletDetail.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Invoices?> {
                return arrayOfNulls(size)
            }
        }
    }
}
