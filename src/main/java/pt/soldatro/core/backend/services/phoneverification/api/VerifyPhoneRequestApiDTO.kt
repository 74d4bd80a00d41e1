package pt.soldatro.core.backend.services.phoneverification.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Body of the phone verification request: the code the user received.
 */
@Parcelize
class VerifyPhoneRequestApiDTO(val code: String) : Parcelable
