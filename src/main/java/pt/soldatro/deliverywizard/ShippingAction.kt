/*
 * Models the steps of a shipping wizard as a closed set of parcelable actions. The sender, buyer,
 * article and payment steps each carry that step's data model plus a navigation type, and Close
 * ends the wizard. Each step writes its data model first and the navigation type's enum name
 * second. Its CREATOR reads them back in that same order, so the two sides must change together.
 */
package pt.soldatro.deliverywizard

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.deliverywizard.DataModels.ArticleDataModel
import pt.soldatro.deliverywizard.DataModels.BuyerDataModel
import pt.soldatro.deliverywizard.DataModels.PaymentDataModel
import pt.soldatro.deliverywizard.DataModels.SenderDataModel

/**
 * Sealed, so every subtype is declared here and a when over the steps can match them exhaustively.
 */
sealed class ShippingAction : Parcelable {

    /**
     * First step of the wizard, holding the sender's details.
     */
    class Sender(
        val senderData: SenderDataModel,
        val navigationType: NavigationType,
    ) : ShippingAction() {

        override fun describeContents(): Int = 0
        /**
         * Parcel layout is the sender model's fields as SenderDataModel writes them, then the
         * navigation constant's name as a string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            senderData.writeToParcel(out, flags)
            out.writeString(navigationType.name)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Sender> {
                    // Reads in write order. A null name throws through !!, and a name that matches
                    // no constant makes valueOf throw IllegalArgumentException.
                    override fun createFromParcel(parcel: Parcel): Sender =
                        Sender(SenderDataModel.CREATOR.createFromParcel(parcel), NavigationType.valueOf(parcel.readString()!!))
                    override fun newArray(size: Int): Array<Sender?> = arrayOfNulls(size)
                }
        }
    }

    class Buyer(
        private val buyerData: BuyerDataModel,
        val navigationType: NavigationType,
    ) : ShippingAction() {

        override fun describeContents(): Int = 0
        /**
         * Same layout as Sender: the buyer model's fields, then the navigation type name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            buyerData.writeToParcel(out, flags)
            out.writeString(navigationType.name)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Buyer> {
                    // Mirrors writeToParcel and fails the same way as Sender on a missing or
                    // unknown navigation name.
                    override fun createFromParcel(parcel: Parcel): Buyer =
                        Buyer(BuyerDataModel.CREATOR.createFromParcel(parcel), NavigationType.valueOf(parcel.readString()!!))
                    override fun newArray(size: Int): Array<Buyer?> = arrayOfNulls(size)
                }
        }
    }

    class Article(
        private val articleData: ArticleDataModel,
        val navigationType: NavigationType,
    ) : ShippingAction() {

        override fun describeContents(): Int = 0
        /**
         * The article model's fields, then the navigation type name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            articleData.writeToParcel(out, flags)
            out.writeString(navigationType.name)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Article> {
                    // Reads the article model, then the name, matching the write order.
                    override fun createFromParcel(parcel: Parcel): Article =
                        Article(ArticleDataModel.CREATOR.createFromParcel(parcel), NavigationType.valueOf(parcel.readString()!!))
                    override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
                }
        }
    }

    class Payment(
        private val paymentData: PaymentDataModel,
        val navigationType: NavigationType,
    ) : ShippingAction() {

        override fun describeContents(): Int = 0
        /**
         * The payment model's fields, then the navigation type name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            paymentData.writeToParcel(out, flags)
            out.writeString(navigationType.name)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<Payment> {
                    // Reads the payment model, then the name, matching the write order.
                    override fun createFromParcel(parcel: Parcel): Payment =
                        Payment(PaymentDataModel.CREATOR.createFromParcel(parcel), NavigationType.valueOf(parcel.readString()!!))
                    override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Singleton carrying no data, emitted after the payment step to end the wizard.
     */
    object Close : ShippingAction() {

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder int so the parcel holds a value for this object, and
            // createFromParcel consumes it to keep the read position in step.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Close> {
                override fun createFromParcel(parcel: Parcel): Close {
                    // The value is discarded, and reading it only moves past what writeToParcel
                    // wrote.
                    parcel.readInt()
                    // Returns the existing singleton rather than a new instance, so identity
                    // checks still match after unparceling.
                    return Close
                }
                override fun newArray(size: Int): Array<Close?> = arrayOfNulls(size)
            }
    }
}
