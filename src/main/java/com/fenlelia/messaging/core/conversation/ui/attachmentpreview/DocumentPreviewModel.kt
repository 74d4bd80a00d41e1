/*
 * Holds the preview of one document attachment and carries it through Android Parcels field by
 * field. writeToParcel writes uri, name, size and then the two flags as ints. The creator reads
 * them back in that same order, so the writer and the creator must change together.
 */
package com.fenlelia.messaging.core.conversation.ui.attachmentpreview

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DocumentPreviewModel(
    val uri: Uri,
    val name: String,
    val size: String,
    val exceedLimit: Boolean,
    var selectedToBulkDeletion: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
        out.writeString(name)
        out.writeString(size)
        out.writeInt(if (exceedLimit) 1 else 0)
        // Because selectedToBulkDeletion is a var, the parcel holds whatever value it has at the
        // moment of writing.
        out.writeInt(if (selectedToBulkDeletion) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentPreviewModel> = DocumentPreviewModelCreator()
    }

    class DocumentPreviewModelCreator : Parcelable.Creator<DocumentPreviewModel> {
        override fun createFromParcel(parcel: Parcel): DocumentPreviewModel {
            return DocumentPreviewModel(
                uri = parcel.readParcelable(DocumentPreviewModel::class.java.classLoader)!!,
                name = parcel.readString()!!,
                size = parcel.readString()!!,
                exceedLimit = parcel.readInt() != 0,
                selectedToBulkDeletion = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<DocumentPreviewModel?> {
            return arrayOfNulls(size)
        }
    }
}
