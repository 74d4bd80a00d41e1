/*
 * Reason nested in the report body; additionalText is the only nullable field and holds the user's
 * optional free text.
 */
package com.fenlelia.messaging.core.report.data.datasource

import com.google.gson.annotations.SerializedName

public class SelectedReasonDto(
    @SerializedName("id")
    public val id: String,
    @SerializedName("text")
    public val text: String,
    @SerializedName("additional_text")
    public val additionalText: String?,
    @SerializedName("locale")
    public val locale: String,
)
