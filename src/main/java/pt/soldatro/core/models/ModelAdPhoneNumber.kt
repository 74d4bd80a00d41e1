/*
 * Holds the list of phone number entries for one ad.
 */
package pt.soldatro.core.models

import androidx.annotation.Keep

@Keep
class ModelAdPhoneNumber(val phones: List<ModelPhoneNumber>)
