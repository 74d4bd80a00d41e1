/*
 * Keeps one shared container that builds a remote ad data source from an HTTP client,
 * configuration and session store, and wraps it in a repository.
 */
package app.di

import remote.RemoteAdDataSource
import config.ConfigurationService
import http.HttpClient
import app.remote.RemoteChatSource
import config.file.SessionRepository
import app.store.AdParameterRepository
import app.store.DataRepository

class AppContainer {
    lateinit var parametersService: RemoteChatSource
    lateinit var repository: AdParameterRepository

    /**
     * Call this before reading either lateinit property, or the read throws. Calling it again
     * replaces both objects.
     */
    fun initialize(
        httpClient: HttpClient,
        configurationService: ConfigurationService,
        sessionRepository: SessionRepository,
    ) {
        parametersService = RemoteAdDataSource(httpClient, configurationService, sessionRepository)
        repository = DataRepository(parametersService)
    }

    companion object {
        private val instance = AppContainer()

        @JvmStatic
        fun getInstance() = instance
    }
}
