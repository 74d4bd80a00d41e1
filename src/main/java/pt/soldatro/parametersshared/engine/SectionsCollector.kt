/*
 * Cuts a flat list of parameter UI models into three titled sections by position, using the first
 * "cp6" and first "name" entries as boundaries, and emits them downstream.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ParameterDataUIModel
import pt.soldatro.parametersshared.models.ParameterHeaderUIModel
import pt.soldatro.parametersshared.models.ParameterSectionUIModel

/**
 * Define the 3 advert details sections
 */
internal class SectionsCollector(
    private val collector: FlowCollector<List<ParameterSectionUIModel>>
) : FlowCollector<List<ParameterDataUIModel>> {
    override suspend fun emit(value: List<ParameterDataUIModel>) {
        val postalCodeIndex = value.indexOfFirst { it.parameter.json == "cp6" }
        val nameIndex = value.indexOfFirst { it.parameter.json == "name" }

        // For [subject, price, cp6, district, name, phone], indexes 2 and 4 give advert [0,2),
        // location [2,4), advertiser [4,6); with neither key found, everything is advert.
        val advertSection = value.subList(0, if (postalCodeIndex != -1) postalCodeIndex else if (nameIndex != -1) nameIndex else value.size)
        // Expects cp6 to come before name, as in advertParameters.
        val locationSection = if (postalCodeIndex != -1) value.subList(postalCodeIndex, if (nameIndex != -1) nameIndex else value.size) else emptyList()
        val advertiserSection = if (nameIndex != -1) value.subList(nameIndex, value.size) else emptyList()

        val sections = mutableListOf(
            ParameterSectionUIModel(ParameterHeaderUIModel("Detalhe do anúncio"), advertSection),
            ParameterSectionUIModel(ParameterHeaderUIModel("Localização"), locationSection),
            ParameterSectionUIModel(ParameterHeaderUIModel("Detalhes do anunciante"), advertiserSection)
        )
        // Always three sections, even when some are empty.
        collector.emit(sections)
    }
}
