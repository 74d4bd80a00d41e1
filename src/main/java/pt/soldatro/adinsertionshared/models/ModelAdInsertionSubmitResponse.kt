/*
 * Models the three outcomes of an ad submission. Success and Failure each carry a list of
 * ModelAdInsertionResult, and GeneralError carries nothing. Each subtype parcels itself and writes
 * no tag of its own, so the CREATOR the reader picks decides which subtype is rebuilt. Lists are
 * written as a count followed by each result inline. The matching Creator reads that count and
 * rebuilds exactly that many results.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

sealed class ModelAdInsertionSubmitResponse : Parcelable {

    class Success(private val results: List<ModelAdInsertionResult>) : ModelAdInsertionSubmitResponse() {

        override fun describeContents(): Int = 0

        /**
         * An empty list writes just 0, and the reader then creates no results.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(results.size)
            results.forEach { result ->
                result.writeToParcel(out, flags)
            }
        }

        class Creator : Parcelable.Creator<Success> {
            /**
             * With size 3, the creator runs three times, each call consuming the next result's
             * bytes. This only works if ModelAdInsertionResult reads back exactly what its
             * writeToParcel wrote.
             */
            override fun createFromParcel(parcel: Parcel): Success {
                val size = parcel.readInt()
                val tempResults = mutableListOf<ModelAdInsertionResult>()
                repeat(size) {
                    tempResults.add(parcelableCreator<ModelAdInsertionResult>().createFromParcel(parcel))
                }
                return Success(tempResults)
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = Creator()
        }
    }

    /**
     * Same parcel layout as Success, but the list is public here.
     */
    class Failure(val errors: List<ModelAdInsertionResult>) : ModelAdInsertionSubmitResponse() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(errors.size)
            errors.forEach { result ->
                result.writeToParcel(out, flags)
            }
        }

        class Creator : Parcelable.Creator<Failure> {
            override fun createFromParcel(parcel: Parcel): Failure {
                val size = parcel.readInt()
                val tempResults = mutableListOf<ModelAdInsertionResult>()
                repeat(size) {
                    tempResults.add(parcelableCreator<ModelAdInsertionResult>().createFromParcel(parcel))
                }
                return Failure(tempResults)
            }

            override fun newArray(size: Int): Array<Failure?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failure> = Creator()
        }
    }

    object GeneralError : ModelAdInsertionSubmitResponse() {

        override fun describeContents(): Int = 0

        // Stateless singleton: only a marker value is written.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<GeneralError> {
            override fun createFromParcel(parcel: Parcel): GeneralError {
                // The marker is read and discarded only so that the parcel position moves past it.
                // The shared singleton is returned rather than a new object.
                parcel.readInt()
                return GeneralError
            }

            override fun newArray(size: Int): Array<GeneralError?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GeneralError> = Creator()
    }
}
