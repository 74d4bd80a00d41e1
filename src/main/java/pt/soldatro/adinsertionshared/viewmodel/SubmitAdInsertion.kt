/*
 * Reads the parameter bundle, builds a ModelAdInsertionSubmit from it, sends it, and reports the
 * outcome. Author contact, location, partner, category, images and the fixed text and price fields
 * come from known keys. The email and partner id come from the account instead. Only keys listed
 * as dynamic go into the free-form parameters map. Create sends a new ad, while Edit and Renew
 * update the existing ad by its id. Success clears the draft and emits an event, field failures go
 * to the parameters controller, and a general error emits an error event.
 */
package pt.soldatro.adinsertionshared.viewmodel

import imagetypes.FilterValue
import imagetypes.ParameterSet
import pt.soldatro.adinsertionshared.models.AdInsertionType
import pt.soldatro.adinsertionshared.models.ModelAdInsertionAuthor
import pt.soldatro.adinsertionshared.models.ModelAdInsertionPartner
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmit
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmitResponse
import pt.soldatro.adinsertionshared.models.toParametersValue
import pt.soldatro.global.core.models.ModelLocationIds

internal suspend fun AdInsertionViewModel.submitAdInsertion(parametersData: ParameterSet) {
    // An unchecked cast, so any other ParameterSet subtype throws ClassCastException here.
    val data = parametersData as ParameterSet.ParameterBundle
    val parameters = data.parameters
    val name = parameters["name"]?.toDisplayText().orEmpty()
    val email = account.value?.email.orEmpty()
    val phone = parameters["phone"]?.toDisplayText().orEmpty()
    val fiscalNumber = parameters["vatNumber"]?.toDisplayText().orEmpty()
    val author = ModelAdInsertionAuthor(
        name = name,
        email = email,
        phone = phone,
        vatNumber = fiscalNumber
    )
    // A key that is missing or not a selection becomes code 0, and a missing cp6 becomes an empty
    // string.
    val geography = ModelLocationIds(
        district = (parameters["district"] as? FilterValue.SelectionValue)?.selection?.code ?: 0,
        area = (parameters["area"] as? FilterValue.SelectionValue)?.selection?.code ?: 0,
        subArea = (parameters["subArea"] as? FilterValue.SelectionValue)?.selection?.code ?: 0,
        cp6 = parameters["cp6"]?.toDisplayText().orEmpty()
    )
    val externalAdId = parameters["externalAdID"]?.toDisplayText().orEmpty()
    val idPartner = account.value?.partnerId.orEmpty()
    val partner = ModelAdInsertionPartner(
        externalAdId = externalAdId,
        idPartner = idPartner
    )
    // The type sends the selection's value, while the location fields send its code.
    val type = (parameters["type"] as? FilterValue.SelectionValue)?.selection?.value.orEmpty()
    val ids =
        (parameters["images"] as? FilterValue.ImagesValue)?.images?.map { it.id } ?: emptyList()
    val categoryId =
        (parameters["category"] as? FilterValue.CategoryValue)?.category?.id.orEmpty()
    val subject = (parameters["subject"] as? FilterValue.StringValue)?.text.orEmpty()
    val body = (parameters["body"] as? FilterValue.StringValue)?.text.orEmpty()
    val price = (parameters["price"] as? FilterValue.IntValue)?.number ?: 0
    // Only the keys marked as dynamic parameters are sent in the parameters map
    val dynamicParameters = parameters
        .filterKeys { it in data.dynamicParametersJson }
        .mapValues { it.value.toParametersValue() }
    val parametersModel = ModelAdInsertionSubmit(
        author = author,
        geography = geography,
        partner = partner,
        type = type,
        images = ids,
        category = categoryId,
        subject = subject,
        body = body,
        price = price,
        parameters = dynamicParameters
    )
    // Edit and Renew both go to editAd with the ad's id as a string; only Create uses
    // submitUseCase.
    val response =
        when (this.type) {
            is AdInsertionType.Create -> submitUseCase.submit(parametersModel)

            is AdInsertionType.Edit -> editAdUseCase.editAd(
                assetId = (this.type as AdInsertionType.Edit).adDetails.id.toString(),
                model = parametersModel
            )

            is AdInsertionType.Renew -> editAdUseCase.editAd(
                assetId = (this.type as AdInsertionType.Renew).adDetails.id.toString(),
                model = parametersModel
            )
        }

    // Success wipes the draft and every file the file manager lists, then emits Success for Create
    // or EditSuccess for Edit and Renew.
    if (response is ModelAdInsertionSubmitResponse.Success) {
        clearAd()
        fileManager.deleteFiles(fileManager.files())
        val submitType =
            if (this.type is AdInsertionType.Create) AdInsertionSubmitType.Success else AdInsertionSubmitType.EditSuccess
        submitActions.emit(submitType)
        return
    }

    if (response is ModelAdInsertionSubmitResponse.Failure) {
        // associate keeps the last entry per field, so errors (price,"a") and (price,"b") give
        // price to "b". No submit event is emitted here.
        parametersController.setErrors(response.errors.associate { it.field to it.value })
        return
    }

    // Any response type other than these three returns without emitting anything.
    if (response is ModelAdInsertionSubmitResponse.GeneralError) {
        submitActions.emit(AdInsertionSubmitType.Error)
    }
}
