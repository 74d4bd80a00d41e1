package pt.soldatro.core.backend.services.phoneverification.api

import kotlinx.parcelize.Parcelize
import pt.soldatro.legacy.models.DataModel

/**
 * Body of the phone verification request: the code the user received.
 */
@Parcelize
class VerifyPhoneRequestApiDTO(val code: String) : DataModel
