/*
 * State bound into a SolreTecView; createDefault leaves all four fields null.
 */
package solreTec

class SolreTecModel(
    val title: String?,
    val icon: Int?,
    val badge: Int?,
    val showClear: Boolean?
) {

    companion object {
        fun createDefault(): SolreTecModel = SolreTecModel(null, null, null, null)
    }
}
