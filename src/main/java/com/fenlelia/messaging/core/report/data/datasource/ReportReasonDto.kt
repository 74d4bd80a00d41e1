/*
 * Gson-mapped report reason holding its id and display text.
 */
package com.fenlelia.messaging.core.report.data.datasource

import com.google.gson.annotations.SerializedName

public class ReportReasonDto(
    @SerializedName("id")
    public val id: String,
    @SerializedName("text")
    public val text: String,
)
