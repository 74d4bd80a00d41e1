/*
 * Defines the fixed form fields as shared ModelParameter instances and groups them into the two
 * ordered lists the engine works with: mainParameters for the top of the form and advertParameters
 * for location and advertiser details. Other classes look these same instances up as map keys or
 * match them by json name, so their json names and their order in the lists matter downstream. The
 * type field is left out of both lists and is added by the category flow instead.
 */
package pt.soldatro.parametersshared.engine

import pt.soldatro.parametersshared.models.ModelParameter

/**
 * Provide the full parameter list
 */
internal object ParameterProvider {
    val subjectParameter = ModelParameter("Título", "subject", "string", null, null, null, true, emptyList())
    val bodyParameter = ModelParameter("Descrição", "body", "string", null, null, null, true, emptyList())
    val priceParameter = ModelParameter("Preço", "price", "int", null, null, null, true, emptyList())
    /**
     * The only entry here whose seventh argument is false, and, being private, it reaches callers
     * only through mainParameters.
     */
    private val imagesParameter = ModelParameter("Imagens", "images", "string", null, null, null, false, emptyList())
    /**
     * "type" lists the category among its dependencies, so it shows once a category is chosen.
     */
    val categoryParameter = ModelParameter("Categoria", "category", "string", null, null, null, true, emptyList())
    /**
     * ParametersByCategoryCollector puts this field first in every list it builds once a category
     * id is present.
     */
    val typeParameter = ModelParameter("Tipo", "type", "string", null, null, null, true, listOf("category"))

    /**
     * SectionsCollector starts the location section at the first entry whose json is "cp6".
     */
    val postalCodeParameter = ModelParameter("Código Postal", "cp6", "string", null, null, null, true, emptyList())
    /**
     * District, area and subArea form a chain through dependencies, and each values path has one
     * more {id} per level.
     */
    val districtParameter = ModelParameter("Distrito", "district", "int", "/locations", null, null, true, emptyList())
    val areaParameter = ModelParameter("Concelho", "area", "int", "/locations/{id}", null, null, true, listOf("district"))
    val subAreaParameter = ModelParameter("Freguesia", "subArea", "int", "/locations/{id}/{id}", null, null, true, listOf("area"))

    /**
     * SectionsCollector starts the advertiser section at the first entry whose json is "name".
     */
    val nameParameter = ModelParameter("Nome", "name", "string", null, null, null, true, emptyList())
    val phoneParameter = ModelParameter("Telefone", "phone", "int", null, null, null, true, emptyList())
    val vatNumberParameter = ModelParameter("NIF/NIPC", "vatNumber", "int", null, null, null, true, emptyList())
    val externalIdParameter = ModelParameter("Referência/ID Externo", "externalAdID", "string", null, null, null, true, emptyList())

    /**
     * A getter, so each read builds a new list; postal code must come before name for
     * SectionsCollector to split location from advertiser.
     */
    val advertParameters: List<ModelParameter>
        get() = listOf(postalCodeParameter, districtParameter, areaParameter, subAreaParameter, nameParameter, phoneParameter, vatNumberParameter, externalIdParameter)

    /**
     * Category comes last, so the type and category fields that follow it read as its
     * continuation.
     */
    val mainParameters: List<ModelParameter>
        get() = listOf(imagesParameter, subjectParameter, bodyParameter, priceParameter, categoryParameter)
}
