/*
 * Wraps the partner HTTP API for the signed-in user's profile, profile image and ads, plus one
 * call to the general API for messaging ads. Each partner call builds its URL from
 * ConfigurationService.getPartnerUrl(), reads the current session from SessionRepository at
 * request time and adds its partner token as the Authorization header, then decodes the response
 * body. The newApiFt flag on every partner call selects where that token lives in the sign-in
 * response. getMyAds and getMyAdsCount turn failures into empty results or null, while the other
 * calls let any exception reach the caller.
 */
package pt.soldatro.accountprivate.services.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.withCharset

import java.nio.charset.Charset
import kotlin.coroutines.cancellation.CancellationException

import kotlinx.datetime.Clock
import kotlinx.serialization.ExperimentalSerializationApi

import pt.soldatro.accountprivate.services.AccountService
import pt.soldatro.authenticationprivate.models.ModelSignInResponse
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.global.core.expectations.identityBytes

/**
 * Holds only its three injected collaborators and no mutable state, so the token is read fresh on
 * each request and a session change between calls affects the next call.
 */
@ExperimentalSerializationApi
class AccountApiService(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository,
) : AccountService {

    /**
     * print returns Unit and apply returns its receiver, so this expression body runs the block
     * for its side effects and the method returns Unit. The block PUTs data as a UTF-8 JSON body
     * to /partner/profile.
     */
    override suspend fun changeAccountProfileInfo(data: UpdateAccountProfileApiDTO, newApiFt: Boolean) =
        print("[UPDATE ACCOUNT] Updating - Service").apply {
            // With newApiFt false the token is read from partnerToken on the sign-in response, and
            // with it true from output?.partnerToken. If the session is null or the token is
            // missing, the request is sent with no Authorization header.
            val response = if (!newApiFt) {
                httpClient.put(urlString = "${configurationService.getPartnerUrl()}/partner/profile") {
                    contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                    sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) }}
                    setBody(data)
                }
            } else {
                httpClient.put(urlString = "${configurationService.getPartnerUrl()}/partner/profile") {
                    contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                    sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) }}
                    setBody(data)
                }
            }
            // Reads the body as Unit, so no DTO is decoded and nothing from the response is
            // returned to the caller.
            response.body<Unit>()
        }

    /**
     * Unlike the other calls, this one uses the general API base URL and sends no Authorization
     * header. The ids go in one comma-joined query value, so ["a","b"] is sent as ids=a,b. Only
     * the ads list from the decoded DTO is returned.
     */
    override suspend fun getMessagingAds(ids: List<String>) =
        httpClient.get(urlString = "${configurationService.getApiUrl()}/api/v1/messaging/ad_list") {
            parameter(key = "ids", value = ids.joinToString(separator = ","))
            contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
        }.body<MessagingAdvertisementsListApiDTO>().ads

    /**
     * Uploads the bytes as a multipart POST with a single part keyed "file", labelled image/jpeg,
     * under a fixed boundary string. The call returns nothing.
     */
    override suspend fun updateProfileImage(data: ByteArray, newApiFt: Boolean) {
        val response = if (!newApiFt) {
            httpClient.post(urlString = "${configurationService.getPartnerUrl()}/images/users/profile") {
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) }}
                setBody(MultiPartFormDataContent(formData {
                    append(
                        key = "file",
                        value = data.identityBytes,
                        headers = Headers.build {
                            append(name = HttpHeaders.ContentType, value = "image/jpeg")
                            // The filename is built from the current time in epoch milliseconds,
                            // so each upload carries a different name.
                            append(name = HttpHeaders.ContentDisposition, value = "filename=${Clock.System.now().toEpochMilliseconds()}.jpg")
                        }
                    )
                }, boundary = "WebAppBoundary"))
            }
        } else {
            httpClient.post(urlString = "${configurationService.getPartnerUrl()}/images/users/profile") {
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) }}
                setBody(MultiPartFormDataContent(formData {
                    append(
                        key = "file",
                        value = data.identityBytes,
                        headers = Headers.build {
                            append(name = HttpHeaders.ContentType, value = "image/jpeg")
                            append(name = HttpHeaders.ContentDisposition, value = "filename=${Clock.System.now().toEpochMilliseconds()}.jpg")
                        }
                    )
                }, boundary = "WebAppBoundary"))
            }
        }
        response.body<Unit>()
    }

    /**
     * Sends a DELETE with a JSON content type but no body. The token choice follows newApiFt as in
     * the other partner calls.
     */
    override suspend fun deleteProfileImage(newApiFt: Boolean) {
        val response = if (!newApiFt) {
            httpClient.delete(urlString = "${configurationService.getPartnerUrl()}/images/users/profile") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) }}
            }
        } else {
            httpClient.delete(urlString = "${configurationService.getPartnerUrl()}/images/users/profile") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) }}
            }
        }
        // Like the other Unit calls, the body is read as Unit and dropped.
        response.body<Unit>()
    }

    /**
     * The id is placed into the path exactly as given, as the last segment under /partner/entries.
     * This is the same URL that deleteAd targets with DELETE.
     */
    override suspend fun getMyAdDetails(id: String, newApiFt: Boolean): MyAdDetailsApiDTO {
        val response = if (!newApiFt) {
            httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner/entries/${id}") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) }}
            }
        } else {
            httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner/entries/${id}") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) }}
            }
        }
        // Any failure to reach the server or to decode MyAdsApiDTO is thrown to the caller, since
        // this method has no catch.
        return response.body<MyAdDetailsApiDTO>()
    }

    /**
     * state becomes a path segment under /partner/entries. The query sends s for sorting, p for
     * page, c for count, and always stats=enabled.
     */
    override suspend fun getMyAds(state: String, sorting: String, page: Int, count: Int, search: String?, newApiFt: Boolean): MyAdsApiDTO? {
        return try {
            val response = if (!newApiFt) {
                httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner/entries/${state}") {
                    parameter(key = "s", value = sorting)
                    parameter(key = "p", value = page)
                    parameter(key = "c", value = count)
                    parameter(key = "stats", value = "enabled")
                    // Ktor's parameter skips null values, so when search is null the search key is
                    // left out of the query.
                    parameter(key = "search", value = search)
                    contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                    sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) }}
                }
            } else {
                httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner/entries/${state}") {
                    parameter(key = "s", value = sorting)
                    parameter(key = "p", value = page)
                    parameter(key = "c", value = count)
                    parameter(key = "stats", value = "enabled")
                    parameter(key = "search", value = search)
                    contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                    sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) }}
                }
            }
            response.body<MyAdsApiDTO?>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An empty response body is treated as an empty list
            if (e.message?.contains("Expected start of the object '{', but had 'EOF' instead") == true) {
                // For an empty body, this returns no ads and pagination with total, adsPerPage and
                // currentOffset all zero.
                MyAdsApiDTO(ads = listOf(), pagination = MyAdsPaginationApiDTO(total = 0, adsPerPage = 0, currentOffset = 0))
            } else {
                null
            }
        }
    }

    /**
     * Uses the fixed adscounter path under /partner/entries. It sends the same headers as the
     * other partner GETs and has the same cancellation and empty-body handling as getMyAds.
     */
    override suspend fun getMyAdsCount(newApiFt: Boolean): MyAdsCounterApiDTO? {
        return try {
            val response = if (!newApiFt) {
                httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner/entries/adscounter") {
                    contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                    sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) } }
                }
            } else {
                httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner/entries/adscounter") {
                    contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                    sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) } }
                }
            }
            response.body<MyAdsCounterApiDTO?>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An empty response body is treated as empty counters
            if (e.message?.contains("Expected start of the object '{', but had 'EOF' instead") == true) {
                // Returns the DTO built with its default constructor values for an empty body.
                MyAdsCounterApiDTO()
            } else {
                null
            }
        }
    }

    /**
     * Fetches the partner account record from /partner. Unlike getMyAds, it has no catch, so
     * network and decoding errors propagate.
     */
    override suspend fun getAccountInfo(newApiFt: Boolean): AccountApiDTO {
        val response = if (!newApiFt) {
            httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) }}
            }
        } else {
            httpClient.get(urlString = "${configurationService.getPartnerUrl()}/partner") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) }}
            }
        }
        return response.body<AccountApiDTO>()
    }

    /**
     * Deletes the entry at the same path used by getMyAdDetails. The server's reply is decoded
     * into MyAdsActionApiDTO and returned, and failures are thrown.
     */
    override suspend fun deleteAd(id: String, newApiFt: Boolean): MyAdsActionApiDTO {
        val response = if (!newApiFt) {
            httpClient.delete(urlString = "${configurationService.getPartnerUrl()}/partner/entries/${id}") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.partnerToken?.let { header("Authorization", it) }}
            }
        } else {
            httpClient.delete(urlString = "${configurationService.getPartnerUrl()}/partner/entries/${id}") {
                contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
                sessionRepository.session.value?.let { (it as ModelSignInResponse?)?.output?.partnerToken?.let { header("Authorization", it) }}
            }
        }
        return response.body<MyAdsActionApiDTO>()
    }
}
