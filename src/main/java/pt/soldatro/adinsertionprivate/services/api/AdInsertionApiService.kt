package pt.soldatro.adinsertionprivate.services.api

import config.ConfigurationService
import config.file.SessionRepository
import pt.soldatro.adinsertionprivate.services.AdInsertionService
import java.nio.charset.Charset
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal class AdInsertionApiService(
    private val httpClient: df.a_2,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository
) : AdInsertionService {

    override suspend fun submit(dto: AdInsertionSubmitApiDTO?): AdInsertionSubmitResponseApiDTO {
        val _request = of.d_2().also { requestBuilder ->
            of.f_2.b(requestBuilder, "${configurationService.partnerApiBaseUrl()}/partner/entries")
            // Without a partner token, returning from also only skips this header, since the URL
            // is already set, so the request still goes out without Authorization.
            of.k_2.b(requestBuilder, "Authorization", sessionRepository.session().value?.partnerToken ?: return@also)
        }
        tf.u_2.e(_request, tf.f_2.b(tf.d_2.a_2.a.a(), Charset.forName("utf-8")))
        // A null dto sends rf.d_2.a with no type info, a uf.b_2 is passed through as is, and any
        // other DTO carries the type built from typeOf.
        if(dto == null) {
            _request.j(rf.d_2.a)
            _request.k(null)
        } else if((dto as Any) is uf.b_2) {
            _request.j(dto)
            _request.k(null)
        } else {
            _request.j(dto)
            val type = typeOf<AdInsertionSubmitApiDTO>()
            _request.k(dg.b_2.b(type.javaType, AdInsertionSubmitApiDTO::class, type))
        }
        _request.n(tf.v_2.b.c())
        val _response = qf.g_2(_request, httpClient).c()
        val responseType = typeOf<AdInsertionSubmitResponseApiDTO>()
        // The cast throws ClassCastException if the decoded body is not this DTO.
        return _response.q0().a(
            dg.b_2.b(responseType.javaType, AdInsertionSubmitResponseApiDTO::class, responseType)
        ) as AdInsertionSubmitResponseApiDTO
    }
    override suspend fun autoLicenseFill(licensePlate: String?): AutoLicenseInfoApiDTO {
        val _request = of.d_2().also { requestBuilder ->
            of.f_2.b(requestBuilder, "${configurationService.apiBaseUrl()}/v2/base/car/licenseplate/${licensePlate}")
        }
        tf.u_2.e(_request, tf.f_2.b(tf.d_2.a_2.a.a(), Charset.forName("utf-8")))
        // Authorization is added only when the session holds a partner token.
        sessionRepository.session().value?.partnerToken?.let { of.k_2.b(_request, "Authorization", it) }
        _request.n(tf.v_2.b.a())
        val _response = qf.g_2(_request, httpClient).c()
        val responseType = typeOf<AutoLicenseInfoApiDTO>()
        return _response.q0().a(
            dg.b_2.b(responseType.javaType, AutoLicenseInfoApiDTO::class, responseType)
        ) as AutoLicenseInfoApiDTO
    }
    override suspend fun editAd(entryId: String?, dto: AdInsertionSubmitApiDTO?): AdInsertionSubmitResponseApiDTO {
        val _request = of.d_2().also { requestBuilder ->
            of.f_2.b(requestBuilder, "${configurationService.partnerApiBaseUrl()}/partner/entries/${entryId}")
        }
        tf.u_2.e(_request, tf.f_2.b(tf.d_2.a_2.a.a(), Charset.forName("utf-8")))
        sessionRepository.session().value?.partnerToken?.let { of.k_2.b(_request, "Authorization", it) }
        if(dto == null) {
            _request.j(rf.d_2.a)
            _request.k(null)
        } else if((dto as Any) is uf.b_2) {
            _request.j(dto)
            _request.k(null)
        } else {
            _request.j(dto)
            val type = typeOf<AdInsertionSubmitApiDTO>()
            _request.k(dg.b_2.b(type.javaType, AdInsertionSubmitApiDTO::class, type))
        }
        _request.n(tf.v_2.b.d())
        val _response = qf.g_2(_request, httpClient).c()
        val responseType = typeOf<AdInsertionSubmitResponseApiDTO>()
        return _response.q0().a(
            dg.b_2.b(responseType.javaType, AdInsertionSubmitResponseApiDTO::class, responseType)
        ) as AdInsertionSubmitResponseApiDTO
    }
}
