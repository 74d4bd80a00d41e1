/*
 * Gson shape of the reasons response, which the use case maps into the cached model.
 */
package com.fenlelia.messaging.core.report.data.datasource

import com.google.gson.annotations.SerializedName

public class ReportReasonListDto(
    @SerializedName("reasons")
    public val reasons: List<ReportReasonDto>,
    @SerializedName("locale")
    public val locale: String,
)
