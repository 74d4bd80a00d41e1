package app.auth2

import app.config.ApiEndpoint
import app.config.EnvironmentHolder
import zh.b0_2
import zh.v_2

class ApiRouteProvider(
    private val apiUrl: String,
) : ResourceLoader {
    companion object {
        private val authTransactionsEndpoint = ApiEndpoint.AUTH_TRANSACTIONS
    }

    /**
     * apiVersion2 is read from EnvironmentHolder on every load, so a config change takes effect on
     * the next request.
     */
    override fun load(authorization: String): b0_2 {
        return b0_2
            .a_2()
            .a("Authorization", authorization)
            .w(
                v_2.k
                    .d(apiUrl)
                    .k()
                    .b(EnvironmentHolder.getConfig().apiVersion2.toString())
                    .b("transactions")
                    .b("auth")
                    .d(),
            )
            .b()
    }
}
