package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.dtos.MyAdsParametersValueDTO

public fun MyAdsParametersValueDTO.toModelMyAdsParametersValue() : ModelMyAdsParametersValue {
    // This when has no else, so every DTO variant needs a branch here or the file won't compile.
    return when (this) {
        is MyAdsParametersValueDTO.String -> {
            ModelMyAdsParametersValue.String(value = value)
        }
        is MyAdsParametersValueDTO.Integer -> {
            ModelMyAdsParametersValue.Integer(value = value)
        }
        is MyAdsParametersValueDTO.ListString -> {
            ModelMyAdsParametersValue.ListString(value = value)
        }
    }
}
