/*
 * Gson-mapped API error body: the list under the JSON key causes, each an ApiErrorCause.
 */
package com.oblera.crossdomain.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiErrorResponse {

    @SerializedName("causes") List<ApiErrorCause> causes;

    public ApiErrorResponse() {}
}
