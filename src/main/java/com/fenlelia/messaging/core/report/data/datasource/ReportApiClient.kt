/*
 * Retrofit suspend endpoints, both keyed by the caller's user id in the path: one posts a report,
 * the other fetches reasons.
 */
package com.fenlelia.messaging.core.report.data.datasource

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

public interface ReportApiClient {
    @POST("api/hal/{userId}/report_users")
    public suspend fun reportUser(
        @Path("userId") userId: String,
        @Body reportUserDto: ReportUserDto,
    )

    /**
     * The locale goes as a query parameter, so each language is a separate request.
     */
    @GET("api/hal/{userId}/report_users/reasons")
    public suspend fun getReportReasons(
        @Path("userId") userId: String,
        @Query("locale") locale: String,
    ): ReportReasonListDto
}
