/*
 * Gson body for the report request; the serialized names fix the snake_case wire fields, and the
 * tracking id is created fresh for each submission.
 */
package com.fenlelia.messaging.core.report.data.datasource

import com.google.gson.annotations.SerializedName

public class ReportUserDto(
    @SerializedName("item_id")
    public val itemId: String,
    @SerializedName("item_type")
    public val itemType: String,
    @SerializedName("reason")
    public val reason: SelectedReasonDto,
    @SerializedName("report_tracking_id")
    public val reportTrackingId: String,
    @SerializedName("reported_user_id")
    public val reportedUserId: String,
)
