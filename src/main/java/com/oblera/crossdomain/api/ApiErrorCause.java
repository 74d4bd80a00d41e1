/*
 * Gson-mapped cause inside an API error body, read from the JSON keys label and code.
 */
package com.oblera.crossdomain.api;

import com.google.gson.annotations.SerializedName;

public class ApiErrorCause {

    @SerializedName("label") String label;
    @SerializedName("code")  String code;

    public ApiErrorCause() {}
}
