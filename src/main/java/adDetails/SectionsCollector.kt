package adDetails

import imagetypes.ParameterSection
import imagetypes.ParameterWithValue
import imagetypes.SectionTitle
import kotlinx.coroutines.flow.FlowCollector

class SectionsCollector<T>(private val collector: FlowCollector<List<ParameterSection>>) : FlowCollector<List<ParameterWithValue>> {

    override suspend fun emit(value: List<ParameterWithValue>) {
        // Parameters before "cp6" are the ad details, from "cp6" up to "name" the location, from "name" on the advertiser.
        val locationIndex = value.indexOf(value.firstOrNull { it.parameter.json == "cp6" })
        val advertiserIndex = value.indexOf(value.firstOrNull { it.parameter.json == "name" })
        // Without "cp6", details run up to "name", or to the end when that is missing too.
        val details = value.subList(0, if (locationIndex != -1) locationIndex else if (advertiserIndex != -1) advertiserIndex else value.size)
        val location =
            if (locationIndex != -1) value.subList(locationIndex, if (advertiserIndex != -1) advertiserIndex else value.size) else emptyList()
        val advertiser = if (advertiserIndex != -1) value.subList(advertiserIndex, value.size) else emptyList()
        // Always emits three sections in this fixed order, even when all are empty.
        collector.emit(
            mutableListOf(
                ParameterSection(SectionTitle("Detalhe do an\u00fancio"), details),
                ParameterSection(SectionTitle("Localiza\u00e7\u00e3o"), location),
                ParameterSection(SectionTitle("Detalhes do anunciante"), advertiser)
            )
        )
    }
}
