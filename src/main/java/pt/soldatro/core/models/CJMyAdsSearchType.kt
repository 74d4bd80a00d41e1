package pt.soldatro.core.models

/**
 * Both values are private and have no getters in this class.
 */
class CJMyAdsSearchType(private val state: CJMyAdsState, // Estado em que se encontra o ad na hora da pesquisa
                        private val search: String?) { // Qualquer pesquisa feita pelo utilizador
}
