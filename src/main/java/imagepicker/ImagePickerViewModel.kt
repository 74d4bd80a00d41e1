/*
 * Holds the uri of the file chosen for a camera capture, so it survives configuration changes.
 */
package imagepicker

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ImagePickerViewModel : ViewModel() {

    var selectedImageUri: Uri? = null

    class Factory : ViewModelProvider.Factory {

        /**
         * Only ImagePickerViewModel or its supertypes can be created; any other class throws
         * IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(ImagePickerViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            @Suppress("UNCHECKED_CAST")
            return ImagePickerViewModel() as T
        }
    }
}
