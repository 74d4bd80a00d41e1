/*
 * Callback contract for a click on the profile photo.
 */
package pt.soldatro.uicomponents.components.profilephoto

interface CJProfilePhotoComponentListener {

    fun onProfilePhotoClick()
}
