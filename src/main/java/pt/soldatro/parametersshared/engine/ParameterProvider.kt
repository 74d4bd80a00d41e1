package pt.soldatro.parametersshared.engine

import pt.soldatro.parametersshared.models.ModelParameter

/**
 * Provide the full parameter list
 */
internal object ParameterProvider {
    val subjectParameter = ModelParameter("Título", "subject", "string", required = true)
    val bodyParameter = ModelParameter("Descrição", "body", "string", required = true)
    val priceParameter = ModelParameter("Preço", "price", "int", required = true)
    /**
     * Private, so it is only reachable through mainParameters.
     */
    private val imagesParameter = ModelParameter("Imagens", "images", "string")
    /**
     * Dependents holds json keys, here "type", which is registered as tied to the category.
     */
    val categoryParameter = ModelParameter("Categoria", "category", "string", required = true, dependents = listOf("type"))
    val typeParameter = ModelParameter("Tipo", "type", "string", required = true)

    val postalCodeParameter = ModelParameter("Código Postal", "cp6", "string", required = true)
    /**
     * District, area and subArea form a chain through dependents, and each provider path has one
     * more {id} per level.
     */
    val districtParameter = ModelParameter("Distrito", "district", "int", required = true, provider = "/locations", dependents = listOf("area"))
    val areaParameter = ModelParameter("Concelho", "area", "int", required = true, provider = "/locations/{id}", dependents = listOf("subArea"))
    val subAreaParameter = ModelParameter("Freguesia", "subArea", "int", required = true, provider = "/locations/{id}/{id}")

    val nameParameter = ModelParameter("Nome", "name", "string", required = true)
    val phoneParameter = ModelParameter("Telefone", "phone", "int", required = true)
    val vatNumberParameter = ModelParameter("NIF/NIPC", "vatNumber", "int", required = true)
    val externalIdParameter = ModelParameter("Referência/ID Externo", "externalAdID", "string", required = true)

    /**
     * The order matters for the sections: "cp6" must come first and "name" must follow the
     * location fields, or the sections are cut wrongly.
     */
    val advertParameters: List<ModelParameter>
        get() = listOf(postalCodeParameter, districtParameter, areaParameter, subAreaParameter, nameParameter, phoneParameter, vatNumberParameter, externalIdParameter)

    /**
     * Like advertParameters, this getter builds a new list on every access.
     */
    val mainParameters: List<ModelParameter>
        get() = listOf(imagesParameter, subjectParameter, bodyParameter, priceParameter, categoryParameter)
}
