/*
 * Holds the photo-edit screen's navigation state as a StateFlow of Action wrappers, which starts
 * at None. dismiss publishes Dismiss at once. saveCroppedImage saves the bitmap on the IO
 * dispatcher and then publishes Close with the Uri that the save returns. The Factory builds the
 * view model with a saver from AppServices.
 */
package pt.soldatro.soldatro.editphoto

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.account.ProfileImageSaver
import app.services2.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.parcelize.Parcelize
import pt.soldatro.soldatro.base.Action

class EditPhotoViewModel(private val saveEditedProfileImageUseCase: ProfileImageSaver) :
    ViewModel() {

    /**
     * The events are Parcelable so they can travel in a Parcel. Each object writes a single int
     * and reads it back, which keeps the Parcel position in step.
     */
    sealed class NavigationEvent : Parcelable {

        object Dismiss : NavigationEvent() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Dismiss> {

                // apply returns the existing Dismiss object, so reading from a Parcel never
                // creates a second instance.
                override fun createFromParcel(parcel: Parcel) = Dismiss.apply {
                    parcel.readInt()
                }

                override fun newArray(size: Int) = arrayOfNulls<Dismiss>(size)
            }
        }
        object None : NavigationEvent() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<None> {

                override fun createFromParcel(parcel: Parcel) = None.apply {
                    parcel.readInt()
                }

                override fun newArray(size: Int) = arrayOfNulls<None>(size)
            }
        }

        /**
         * uri is nullable, so the saver's result is passed through unchanged even when it is null.
         */
        @Parcelize
        class Close(val uri: Uri?) : NavigationEvent()
    }

    private val mutableNavigationEvents = MutableStateFlow<Action<NavigationEvent>>(Action(NavigationEvent.None))
    val navigationEvents = mutableNavigationEvents.asStateFlow()

    fun dismiss() {
        mutableNavigationEvents.value = Action(NavigationEvent.Dismiss)
    }

    fun saveCroppedImage(croppedBitmap: Bitmap) {
        // Saving runs on Dispatchers.IO inside viewModelScope. If the view model is cleared before
        // the save returns, the launch is cancelled and Close is never emitted.
        viewModelScope.launch(context = Dispatchers.IO) {
            val savedImage = saveEditedProfileImageUseCase.saveProfileImage(croppedBitmap)
            val event = NavigationEvent.Close(uri = savedImage)
            mutableNavigationEvents.emit(Action(event))
        }
    }

    class Factory(
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        /**
         * key and handle are ignored. The unchecked cast holds only when modelClass is
         * EditPhotoViewModel.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return EditPhotoViewModel(
                saveEditedProfileImageUseCase = AppServices.useCases.getUserTracker()
            ) as T
        }
    }
}
