/*
 * A sealed, parcelable state for photo editing; the one case shown holds an image Uri and resize
 * dimensions.
 */
package pt.soldatro.soldatro.editphoto

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class EditPhotoState : Parcelable {

    @Parcelize
    class LoadImage(
        private val imageUri: Uri,
        private val resizeWidth: Int,
        private val resizeHeight: Int
    ) : EditPhotoState()
}
