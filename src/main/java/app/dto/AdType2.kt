/*
 * A serializable ad type made of an id and a description, encoded under a fixed serial name.
 */
package app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pt.soldatro.parametersprivate.dtos.AdTypeDTO")
class AdType2(val typeID: String, val description: String) {
    companion object
}
