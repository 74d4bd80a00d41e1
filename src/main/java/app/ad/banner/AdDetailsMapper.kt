/*
 * Turns a DataModel into an AdDetailsApiModel, returning an existing one unchanged and null for
 * any type other than PrivateAd.
 */
package app.ad.banner

import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.DataModel
import pt.soldatro.legacy.models.submodels.PrivateAd

object AdDetailsMapper {

    fun toApiModel(dataModel: DataModel): AdDetailsApiModel? {

        if (dataModel is AdDetailsApiModel)
            return dataModel

        if (dataModel is PrivateAd) {
            // Only labelMap and ad are copied over; other fields keep their defaults.
            return AdDetailsApiModel().apply {
                labelMap = dataModel.labelMap
                ad = dataModel.ad
            }
        }

        return null
    }
}
