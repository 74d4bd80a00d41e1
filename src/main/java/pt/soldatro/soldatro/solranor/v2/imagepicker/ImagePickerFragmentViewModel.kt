/*
 * Holds an image Uri in a ViewModel so it outlives the fragment's view and configuration changes.
 * The Factory creates it without arguments.
 */
package pt.soldatro.soldatro.solranor.v2.imagepicker

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ImagePickerFragmentViewModel : ViewModel() {

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this ViewModel type, or a supertype of it, is accepted.
            if (!modelClass.isAssignableFrom(ImagePickerFragmentViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return ImagePickerFragmentViewModel() as T
        }
    }

    var imageUri: Uri? = null
}
