/*
 * Implements ParametersService with one Ktor GET per method. Each call builds a fresh
 * HttpRequestBuilder, appends a resource path to the configured API base URL, copies the current
 * session's partner token into the Authorization header when one exists, and decodes the body into
 * the declared return type. The newApiFt flag only chooses where that token is read from:
 * session.value.output.partnerToken or session.value.partnerToken. Nothing is cached between
 * calls; the session is read at request time, so each request carries whatever token is current.
 */
package pt.soldatro.parametersprivate.services.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.parametersprivate.dtos.AdTypeDTO
import pt.soldatro.parametersprivate.dtos.CategoryDTO
import pt.soldatro.parametersprivate.dtos.ParameterDTO
import pt.soldatro.parametersprivate.dtos.SelectableValueDTO
import pt.soldatro.parametersprivate.services.ParametersService

class ParametersApiService(private val httpClient: HttpClient, private val configurationService: ConfigurationService, private val sessionRepository: SessionRepository) : ParametersService {

  /**
   * For example, categoryId "12" requests base + "/adtypes/bycategory/12".
   */
  override suspend fun getAdTypes(categoryId: String, newApiFt: Boolean): List<AdTypeDTO> {
    val requestBuilder = HttpRequestBuilder()
    requestBuilder.url("${configurationService.getApiBaseUrl()}/adtypes/bycategory/$categoryId")
    // If the session, its output or the token is null, the let block is skipped and the request is
    // sent without an Authorization header.
    if (newApiFt) {
      sessionRepository.session.value?.output?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    } else {
      sessionRepository.session.value?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    }
    // body() picks the target type from the declared return type, here List<AdTypeDTO>.
    return httpClient.get(requestBuilder).body()
  }

  override suspend fun getCategoryFields(categoryId: String, adType: String, newApiFt: Boolean): List<ParameterDTO> {
    val requestBuilder = HttpRequestBuilder()
    // Both ids are inserted as they are, so categoryId "5" with adType "sell" becomes base +
    // "/categories/fields/5/sell".
    requestBuilder.url("${configurationService.getApiBaseUrl()}/categories/fields/$categoryId/$adType")
    if (newApiFt) {
      sessionRepository.session.value?.output?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    } else {
      sessionRepository.session.value?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    }
    return httpClient.get(requestBuilder).body()
  }

  override suspend fun getParameterValuesList(path: String, newApiFt: Boolean): List<SelectableValueDTO>? {
    val requestBuilder = HttpRequestBuilder()
    // The path is appended with no separator, so it must begin with "/". For example, "/values/a"
    // gives base + "/values/a".
    requestBuilder.url("${configurationService.getApiBaseUrl()}${path}")
    if (newApiFt) {
      sessionRepository.session.value?.output?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    } else {
      sessionRepository.session.value?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    }
    // The nullable list type is the decode target, so the result is typed to allow a null body.
    return httpClient.get(requestBuilder).body()
  }

  /**
   * Uses the same request as the list variant, but decodes a single SelectableValueDTO for
   * endpoints that return one object.
   */
  override suspend fun getParameterValuesObject(path: String, newApiFt: Boolean): SelectableValueDTO? {
    val requestBuilder = HttpRequestBuilder()
    requestBuilder.url("${configurationService.getApiBaseUrl()}${path}")
    if (newApiFt) {
      sessionRepository.session.value?.output?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    } else {
      sessionRepository.session.value?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    }
    return httpClient.get(requestBuilder).body()
  }

  override suspend fun getRootCategories(newApiFt: Boolean): List<CategoryDTO> {
    val requestBuilder = HttpRequestBuilder()
    // The bare categories path returns the top level. getChildCategories appends a compositeId to
    // this same path.
    requestBuilder.url("${configurationService.getApiBaseUrl()}/categories")
    if (newApiFt) {
      sessionRepository.session.value?.output?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    } else {
      sessionRepository.session.value?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    }
    return httpClient.get(requestBuilder).body()
  }

  override suspend fun getChildCategories(compositeId: String, newApiFt: Boolean): List<CategoryDTO> {
    val requestBuilder = HttpRequestBuilder()
    // compositeId is inserted unencoded as the final path segment.
    requestBuilder.url("${configurationService.getApiBaseUrl()}/categories/$compositeId")
    if (newApiFt) {
      sessionRepository.session.value?.output?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    } else {
      sessionRepository.session.value?.partnerToken?.let { requestBuilder.header("Authorization", it) }
    }
    return httpClient.get(requestBuilder).body()
  }
}
