/*
 * Callback that receives the location the user submitted.
 */
package pt.soldatro.soldatro.solranor.v2.locationpicker

import pt.soldatro.legacy.models.RegionPathApiModel

interface LocationPickerListener {
    fun onLocationPicked(location: RegionPathApiModel)
}
