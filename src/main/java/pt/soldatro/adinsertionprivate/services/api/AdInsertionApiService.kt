/*
 * Sends ad entry submissions and edits, and looks up car data by license plate, using requests
 * built by hand with Ktor. Submit and edit go to the partner API base URL, while the plate lookup
 * uses the general API base URL; both URLs come from ConfigurationService. Each call reads the
 * partner token from the current session in SessionRepository and adds it as the Authorization
 * header only when one exists. Each request is then run through HttpStatement, and the response
 * body is decoded by passing full reflected type info to call.body.
 */
package pt.soldatro.adinsertionprivate.services.api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.http.withCharset
import io.ktor.util.reflect.typeInfoImpl
import io.ktor.utils.io.InternalAPI
import pt.soldatro.adinsertionprivate.services.AdInsertionService
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService
import java.nio.charset.Charset
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class, InternalAPI::class)
internal class AdInsertionApiService(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository
) : AdInsertionService {

    override suspend fun submit(dto: AdInsertionSubmitApiDTO?): AdInsertionSubmitResponseApiDTO {
        val _request = HttpRequestBuilder().also { requestBuilder ->
            requestBuilder.url("${configurationService.getPartnerApiBaseUrl()}/partner/entries")
            // When there is no session or no token, return@also leaves only the lambda, so the URL
            // set just above stays and the request is sent without an Authorization header.
            requestBuilder.header("Authorization", sessionRepository.session.value?.partnerToken ?: return@also)
        }
        _request.contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
        // A null dto sends EmptyContent with no type info, an OutgoingContent is passed through as is, and any
        // other DTO carries the type built from typeOf.
        if(dto == null) {
            _request.body = EmptyContent
            _request.bodyType = null
        } else if((dto as Any) is OutgoingContent) {
            _request.body = dto
            _request.bodyType = null
        } else {
            _request.body = dto
            val type = typeOf<AdInsertionSubmitApiDTO>()
            // The Java type, KClass and KType together let Ktor's content negotiation pick the
            // serializer for the DTO.
            _request.bodyType = typeInfoImpl(type.javaType, AdInsertionSubmitApiDTO::class, type)
        }
        _request.method = HttpMethod.Post
        // execute() sends the request and returns the response, whose body is then decoded below.
        val _response = HttpStatement(_request, httpClient).execute()
        val responseType = typeOf<AdInsertionSubmitResponseApiDTO>()
        // The body is decoded using the response DTO type info, then cast to the declared return
        // type.
        return _response.call.body(
            typeInfoImpl(responseType.javaType, AdInsertionSubmitResponseApiDTO::class, responseType)
        ) as AdInsertionSubmitResponseApiDTO
    }
    override suspend fun fetchAutoLicenseInfo(licensePlate: String?): AutoLicenseInfoApiDTO {
        val _request = HttpRequestBuilder().also { requestBuilder ->
            requestBuilder.url("${configurationService.getApiBaseUrl()}/v2/base/car/licenseplate/${licensePlate}")
        }
        _request.contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
        // Only a non-null token adds the header, the same result that submit gets through its
        // early return.
        sessionRepository.session.value?.partnerToken?.let { _request.header("Authorization", it) }
        _request.method = HttpMethod.Get
        val _response = HttpStatement(_request, httpClient).execute()
        val responseType = typeOf<AutoLicenseInfoApiDTO>()
        return _response.call.body(
            typeInfoImpl(responseType.javaType, AutoLicenseInfoApiDTO::class, responseType)
        ) as AutoLicenseInfoApiDTO
    }
    /**
     * Uses the same body handling as submit but sends a PUT to the path of one entry, where a null
     * entryId is interpolated as the text null.
     */
    override suspend fun edit(entryId: String?, dto: AdInsertionSubmitApiDTO?): AdInsertionSubmitResponseApiDTO {
        val _request = HttpRequestBuilder().also { requestBuilder ->
            requestBuilder.url("${configurationService.getPartnerApiBaseUrl()}/partner/entries/${entryId}")
        }
        _request.contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
        sessionRepository.session.value?.partnerToken?.let { _request.header("Authorization", it) }
        if(dto == null) {
            _request.body = EmptyContent
            _request.bodyType = null
        } else if((dto as Any) is OutgoingContent) {
            _request.body = dto
            _request.bodyType = null
        } else {
            _request.body = dto
            val type = typeOf<AdInsertionSubmitApiDTO>()
            _request.bodyType = typeInfoImpl(type.javaType, AdInsertionSubmitApiDTO::class, type)
        }
        _request.method = HttpMethod.Put
        val _response = HttpStatement(_request, httpClient).execute()
        val responseType = typeOf<AdInsertionSubmitResponseApiDTO>()
        return _response.call.body(
            typeInfoImpl(responseType.javaType, AdInsertionSubmitResponseApiDTO::class, responseType)
        ) as AdInsertionSubmitResponseApiDTO
    }
}
