package remote

import app.dto.AdType2
import app.dto.Category2
import app.dto.ParameterDto
import app.dto.SelectableValueDto
import app.remote.RemoteChatSource
import config.ConfigurationService
import config.file.SessionRepository
import df.a_2
import dg.b_2
import of.d_2
import of.f_2
import of.k_2
import qf.g_2
import tf.v_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class RemoteAdDataSource(
    private val httpClient: a_2,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository
) : RemoteChatSource {

    /**
     * Each call reads the sign-in anew, so a token change applies to the next request; with no
     * sign-in or no partnerToken the Authorization step is skipped.
     */
    override suspend fun fetchAllItems(): List<Category2> {
        val request = d_2()
        f_2.b(request, "${configurationService.getBaseUrl()}/categories")
        sessionRepository.getSignIn().value?.partnerToken?.let {
            k_2.b(request, "Authorization", it)
        }
        request.n(v_2.b.a())
        val response = g_2(request, httpClient).c()
        // typeOf keeps the element type argument that List::class alone would lose; both are
        // passed to b_2.b.
        val type = typeOf<List<Category2>>()
        // The cast does not check element types, since generics are erased at runtime.
        return response.q0().a(b_2.b(type.javaType, List::class, type)) as List<Category2>
    }

    override suspend fun fetchMessagesFor(categoryId: String): List<AdType2> {
        val request = d_2()
        // categoryId is placed into the path as given, with no encoding here.
        f_2.b(request, "${configurationService.getBaseUrl()}/adtypes/bycategory/$categoryId")
        sessionRepository.getSignIn().value?.partnerToken?.let {
            k_2.b(request, "Authorization", it)
        }
        request.n(v_2.b.a())
        val response = g_2(request, httpClient).c()
        val type = typeOf<List<AdType2>>()
        return response.q0().a(b_2.b(type.javaType, List::class, type)) as List<AdType2>
    }

    override suspend fun fetchItemsFor(categoryId: String): List<Category2> {
        val request = d_2()
        f_2.b(request, "${configurationService.getBaseUrl()}/categories/$categoryId")
        sessionRepository.getSignIn().value?.partnerToken?.let {
            k_2.b(request, "Authorization", it)
        }
        request.n(v_2.b.a())
        val response = g_2(request, httpClient).c()
        val type = typeOf<List<Category2>>()
        return response.q0().a(b_2.b(type.javaType, List::class, type)) as List<Category2>
    }

    override suspend fun fetchLinks(
        categoryId: String,
        fieldName: String
    ): List<ParameterDto> {
        val request = d_2()
        // Both arguments become path segments as given, categoryId first, then fieldName.
        f_2.b(request, "${configurationService.getBaseUrl()}/categories/fields/$categoryId/$fieldName")
        sessionRepository.getSignIn().value?.partnerToken?.let {
            k_2.b(request, "Authorization", it)
        }
        request.n(v_2.b.a())
        val response = g_2(request, httpClient).c()
        val type = typeOf<List<ParameterDto>>()
        return response.q0().a(b_2.b(type.javaType, List::class, type)) as List<ParameterDto>
    }

    override suspend fun fetchOne(
        path: String
    ): SelectableValueDto? {
        val request = d_2()
        // path is appended to the base URL directly, so it must carry its own leading slash.
        f_2.b(request, "${configurationService.getBaseUrl()}$path")
        sessionRepository.getSignIn().value?.partnerToken?.let {
            k_2.b(request, "Authorization", it)
        }
        request.n(v_2.b.a())
        val response = g_2(request, httpClient).c()
        val type = typeOf<SelectableValueDto?>()
        return response.q0().a(b_2.b(type.javaType, SelectableValueDto::class, type)) as SelectableValueDto?
    }

    override suspend fun fetchPartners(
        path: String
    ): List<SelectableValueDto>? {
        val request = d_2()
        // Same path rule as fetchOne: path needs its own leading slash.
        f_2.b(request, "${configurationService.getBaseUrl()}$path")
        sessionRepository.getSignIn().value?.partnerToken?.let {
            k_2.b(request, "Authorization", it)
        }
        request.n(v_2.b.a())
        val response = g_2(request, httpClient).c()
        val type = typeOf<List<SelectableValueDto>?>()
        return response.q0().a(b_2.b(type.javaType, List::class, type)) as List<SelectableValueDto>?
    }
}
