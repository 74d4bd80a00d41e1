/*
 * Represents an image upload as in progress with a Float progress, finished, or failed, and each
 * case is Parcelable on its own. Loading writes only its float. Loaded and Failed are singletons
 * that write one placeholder int, which their creators read and discard before returning the
 * shared instance. ModelImage stores one of these states and parcels it with writeParcelable,
 * which lets the concrete case's CREATOR be found on restore.
 */
package pt.soldatro.parametersshared.models

import android.os.Parcel
import android.os.Parcelable

sealed class ImageUploadState: Parcelable {
    /**
     * Progress is kept exactly as given; this class enforces no range on it.
     */
    class Loading(private val progress: Float): ImageUploadState() {
        fun getProgress(): Float {
            return progress
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(progress)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Loading> = LoadingCreator()
        }

        class LoadingCreator : Parcelable.Creator<Loading> {
            /**
             * Reads back the single float that writeToParcel wrote.
             */
            override fun createFromParcel(parcel: Parcel): Loading {
                return Loading(
                    progress = parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Loaded : ImageUploadState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loaded> = LoadedCreator()

        class LoadedCreator : Parcelable.Creator<Loaded> {
            override fun createFromParcel(parcel: Parcel): Loaded {
                // Reads back the placeholder so later reads on the same parcel stay aligned.
                parcel.readInt()
                return Loaded
            }

            override fun newArray(size: Int): Array<Loaded?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Failed: ImageUploadState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = FailedCreator()

        class FailedCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                // Same placeholder handling as Loaded: read one int, return the singleton.
                parcel.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }
    }

}
