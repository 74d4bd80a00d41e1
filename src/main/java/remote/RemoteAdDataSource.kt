/*
 * Fetches categories, ad types, category field parameters and selectable values from a remote API
 * using Ktor. Each method builds a GET request from configurationService.apiBaseUrlV2 plus a path
 * and attaches the session's partner token as the Authorization header when one exists. It then
 * executes the request through HttpStatement and decodes the body with type info built from
 * typeOf. The session is read again on every call, so each request uses whatever token is current
 * at that moment.
 */
package remote

import app.dto.AdType2
import app.dto.Category2
import app.dto.ParameterDto
import app.dto.SelectableValueDto
import app.remote.RemoteChatSource
import config.ConfigurationService
import config.file.SessionRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in is required because KType.javaType, used to build each type info, is experimental
 * standard library API.
 */
@OptIn(ExperimentalStdlibApi::class)
internal class RemoteAdDataSource(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository
) : RemoteChatSource {

    override suspend fun fetchAllItems(): List<Category2> {
        val request = HttpRequestBuilder()
        request.url("${configurationService.apiBaseUrlV2}/categories")
        // If the session or its partnerToken is null, the request goes out with no Authorization
        // header at all; otherwise the raw token string is the header value, with no scheme prefix
        // added.
        sessionRepository.sessionState.value?.partnerToken?.let {
            request.header("Authorization", it)
        }
        request.method = HttpMethod.Get
        // execute() performs the request and returns the response, whose call is then used to read
        // and decode the body.
        val response = HttpStatement(request, httpClient).execute()
        // typeOf keeps the element type argument that List::class alone would lose; both are
        // passed to typeInfoImpl.
        val type = typeOf<List<Category2>>()
        // The cast is unchecked and relies on the deserializer having produced the list type
        // described by the type info.
        return response.call.body(typeInfoImpl(type.javaType, List::class, type)) as List<Category2>
    }

    override suspend fun fetchMessagesFor(categoryId: String): List<AdType2> {
        val request = HttpRequestBuilder()
        // The categoryId is interpolated straight into the path, so categoryId 42 requests
        // {base}/adtypes/bycategory/42.
        request.url("${configurationService.apiBaseUrlV2}/adtypes/bycategory/$categoryId")
        sessionRepository.sessionState.value?.partnerToken?.let {
            request.header("Authorization", it)
        }
        request.method = HttpMethod.Get
        val response = HttpStatement(request, httpClient).execute()
        val type = typeOf<List<AdType2>>()
        return response.call.body(typeInfoImpl(type.javaType, List::class, type)) as List<AdType2>
    }

    override suspend fun fetchItemsFor(categoryId: String): List<Category2> {
        val request = HttpRequestBuilder()
        // The path has the same shape as fetchAllItems with the id appended, so id 5 requests
        // {base}/categories/5.
        request.url("${configurationService.apiBaseUrlV2}/categories/$categoryId")
        sessionRepository.sessionState.value?.partnerToken?.let {
            request.header("Authorization", it)
        }
        request.method = HttpMethod.Get
        val response = HttpStatement(request, httpClient).execute()
        val type = typeOf<List<Category2>>()
        return response.call.body(typeInfoImpl(type.javaType, List::class, type)) as List<Category2>
    }

    override suspend fun fetchLinks(
        categoryId: String,
        fieldName: String
    ): List<ParameterDto> {
        val request = HttpRequestBuilder()
        // Both arguments become path segments, so category 7 with fieldName color requests
        // {base}/categories/fields/7/color.
        request.url("${configurationService.apiBaseUrlV2}/categories/fields/$categoryId/$fieldName")
        sessionRepository.sessionState.value?.partnerToken?.let {
            request.header("Authorization", it)
        }
        request.method = HttpMethod.Get
        val response = HttpStatement(request, httpClient).execute()
        val type = typeOf<List<ParameterDto>>()
        return response.call.body(typeInfoImpl(type.javaType, List::class, type)) as List<ParameterDto>
    }

    override suspend fun fetchOne(
        path: String
    ): SelectableValueDto? {
        val request = HttpRequestBuilder()
        // The path is appended with no separator, so it must begin with a slash: "/partners/1"
        // yields {base}/partners/1.
        request.url("${configurationService.apiBaseUrlV2}$path")
        sessionRepository.sessionState.value?.partnerToken?.let {
            request.header("Authorization", it)
        }
        request.method = HttpMethod.Get
        val response = HttpStatement(request, httpClient).execute()
        // typeOf records the nullability here, while the KClass argument stays the plain
        // SelectableValueDto class.
        val type = typeOf<SelectableValueDto?>()
        return response.call.body(typeInfoImpl(type.javaType, SelectableValueDto::class, type)) as SelectableValueDto?
    }

    override suspend fun fetchPartners(
        path: String
    ): List<SelectableValueDto>? {
        val request = HttpRequestBuilder()
        request.url("${configurationService.apiBaseUrlV2}$path")
        sessionRepository.sessionState.value?.partnerToken?.let {
            request.header("Authorization", it)
        }
        request.method = HttpMethod.Get
        val response = HttpStatement(request, httpClient).execute()
        // The root class passed is List, with the nullable list type carried in the KType,
        // matching the nullable return value.
        val type = typeOf<List<SelectableValueDto>?>()
        return response.call.body(typeInfoImpl(type.javaType, List::class, type)) as List<SelectableValueDto>?
    }
}
