package app.report

import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.models.ModelReport

/**
 * Report reason as deserialized from JSON, convertible to a [ModelReport].
 */
class ReportCode(
    @JsonProperty("code") val code: String,
    @JsonProperty("label") val label: String
) {
    /**
     * Copies code and label across unchanged, without validation.
     */
    fun toReport(): ModelReport = ModelReport(code, label)
}
