/*
 * Describes one image by id, thumbnail URL, location type and upload state, with hand-written
 * equality and Parcelable support. equals compares states by concrete class name and, when both
 * are Loading, also by progress. hashCode leaves progress out, so images that are equal still
 * share a hash. In a parcel, the type travels as its enum constant name and the state as a nested
 * Parcelable.
 */
package pt.soldatro.parametersshared.models

import android.os.Parcel
import android.os.Parcelable
import imagetypes.ImageLocation

class ModelImage(
    private val id: String,
    private val thumbnailUrl: String,
    private val type: ImageLocation,
    private val state: ImageUploadState): Parcelable {

    fun getId(): String {
        return id
    }

    fun getThumbnailUrl(): String {
        return thumbnailUrl
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ModelImage)
            return false

        // Both Loading: equal only at the same progress, so 0.5 against 0.7 gives false. Exactly
        // one Loading: false. Neither Loading: true, leaving the class-name check below to tell
        // Loaded from Failed.
        val progressStatus: Boolean = if (state is ImageUploadState.Loading &&
            other.state is ImageUploadState.Loading)
            state.getProgress() == other.state.getProgress()
        else if ((state !is ImageUploadState.Loading && other.state is ImageUploadState.Loading) ||
            (state is ImageUploadState.Loading && other.state !is ImageUploadState.Loading))
            false
        else
            true

        return id == other.id &&
            thumbnailUrl == other.thumbnailUrl &&
            type == other.type &&
            state::class.simpleName == other.state::class.simpleName &&
            progressStatus
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals except progress, so two images that equals accepts always
        // produce the same sum.
        return id.hashCode() + thumbnailUrl.hashCode() + type.hashCode() + state::class.simpleName.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(thumbnailUrl)
        // Stored by constant name, so ImageLocation.valueOf on read throws if the name matches no
        // constant.
        parcel.writeString(type.name)
        // writeParcelable records the state's concrete class name before its fields, so the reader
        // can pick Loading, Loaded or Failed.
        parcel.writeParcelable(state, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelImage> = ModelImageCreator()
    }

    class ModelImageCreator : Parcelable.Creator<ModelImage> {
        /**
         * Reads in write order. readParcelable uses this class's loader to resolve the recorded
         * state class and its CREATOR, and !! throws if no state is read back.
         */
        override fun createFromParcel(parcel: Parcel): ModelImage {
            return ModelImage(
                id = parcel.readString()!!,
                thumbnailUrl = parcel.readString()!!,
                type = ImageLocation.valueOf(parcel.readString()!!),
                state = parcel.readParcelable(ModelImage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ModelImage?> {
            return arrayOfNulls(size)
        }
    }
}
