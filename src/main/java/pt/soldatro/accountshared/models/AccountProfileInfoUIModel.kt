/*
 * Carries a user's profile fields and location ids as a Parcelable, so they can travel through
 * Android bundles. Every property is private, so code outside the class cannot read them.
 */
package pt.soldatro.accountshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.global.core.models.ModelLocationIds

@Parcelize
class AccountProfileInfoUIModel(
    private val name: String,
    private val profileImage: String,
    private val email: String,
    private val phone: String,
    private val vatNumber: String,
    private val address: String,
    private val location: ModelLocationIds
) : Parcelable {
}
