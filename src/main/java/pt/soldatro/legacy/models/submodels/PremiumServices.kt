/*
 * Parcelable model of one premium service, with its order and expiry values as nullable strings.
 */
package pt.soldatro.legacy.models.submodels

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PremiumServices(
  var lastOrder: String?,
  var service: String?,
  var expireAT: String?,
  var firstOrder: String?
) : Parcelable
