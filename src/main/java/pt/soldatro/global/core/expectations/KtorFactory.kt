/*
 * Builds a Ktor HttpClient on OkHttp that reads JSON leniently, can attach bearer tokens, can
 * trust a custom certificate from challenge resources, tags each request with a source header, and
 * throws for every status of 300 and above. The shared errorEvents flow in the companion reports a
 * FORBIDDEN code whenever any client built here gets a 403, so listeners elsewhere can react. The
 * token lambda is called on each load or refresh, so whatever manager is current at that moment is
 * used.
 */
package pt.soldatro.global.core.expectations

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import pt.soldatro.global.core.dtos.ErrorCode
import pt.soldatro.global.core.models.RefreshTokenManager

interface KtorFactory {
    companion object {
        /**
         * With no replay or buffer, emit suspends until every current subscriber takes the value,
         * and an event is lost if nobody is collecting.
         */
        val errorEvents = MutableSharedFlow<ErrorCode?>()

        fun create(
            challengeHandler: ChallengeHandler?,
            versionName: String,
            versionCode: Int,
            isPro: Boolean,
            refreshTokenManager: () -> RefreshTokenManager?,
            newApiFt: Boolean,
            isPublic: Boolean = false,
        ): HttpClient {
            return HttpClient(OkHttp) {
                install(ContentNegotiation) {
                    // Unknown keys are skipped, loosely formatted input is accepted, and nulls or
                    // unknown enum values fall back to a property's default where one exists.
                    json(Json {
                        ignoreUnknownKeys = true
                        isLenient = true
                        coerceInputValues = true
                    })
                }
                // Auth is installed only for the new API on non-public, non-Pro clients; for
                // example newApiFt=true, isPublic=false, isPro=true gives a client with no bearer
                // token.
                if(newApiFt && !isPublic && !isPro) {
                    install(Auth) {
                        bearer {
                            // A null from the manager or its tokens means no Authorization header
                            // is sent.
                            loadTokens {
                              refreshTokenManager()?.getTokens()?.let {
                                  BearerTokens(it.first, it.second)
                              }
                            }
                            refreshTokens {
                                refreshTokenManager()?.refreshToken()?.let {
                                    BearerTokens(it.first, it.second)
                                }
                            }
                        }
                    }
                }

                engine {
                    config {
                        // The custom socket factory is set only when resources exist and a trust
                        // manager can be built; otherwise OkHttp keeps its default trust.
                        challengeHandler?.challengeResources?.let { resources ->
                            // Inicializar el SSLSocketFactory con nuestro certificado personalizado
                            val trustManager = SslSettings.createTrustManager(resources)
                            if(trustManager != null) {
                                sslSocketFactory(
                                    SslSettings.createSocketFactory(resources, trustManager),
                                    trustManager
                                )
                            }
                        }
                    }
                }
                defaultRequest {
                    if(isPro) {
                        // For example, versionName "1.2" and versionCode 12 give "Android CJPro -
                        // 1.2 (12)".
                        header("X-Nga-Source", "Android CJPro - $versionName ($versionCode)")
                    }else{
                        header("X-Nga-Source", "Android CJ - $versionName ($versionCode)")
                    }
                }

                HttpResponseValidator {
                    validateResponse { response ->
                        val log = "HTTP status: ${response.status.value}"
                            println(log)

                    // Emit 403 error event
                    if (response.status.value == 403) {
                        errorEvents.emit(ErrorCode.FORBIDDEN)
                    }

                        // The 1xx and 2xx statuses fall through and reach the caller normally.
                        when (response.status.value) {
                            in 300..399 -> throw RedirectResponseException(response, "")
                            in 400..499 -> throw ClientRequestException(response, "")
                            in 500..599 -> throw ServerResponseException(response, "")
                        }

                        if (response.status.value >= 600) {
                            throw ResponseException(response, "")
                        }
                    }

                    // The cause is rethrown unchanged, so callers see the exact exception from
                    // validation or the engine.
                    handleResponseException { cause: Throwable, _ ->
                        throw (cause)
                    }
                }

            }
        }

    }
}
