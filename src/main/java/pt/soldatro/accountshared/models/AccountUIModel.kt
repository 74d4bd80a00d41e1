/*
 * A Parcelable account summary: name and photo URL are required, and email defaults to null.
 */
package pt.soldatro.accountshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AccountUIModel(
    private val name: String,
    private val photoUrl: String,
    private val email: String? = null
) : Parcelable
