package pt.soldatro.global.core.expectations

import android.content.res.Resources

/**
 * Hands the HTTP client the key stores for its TLS client certificate and server trust, or null
 * to keep the platform's defaults.
 */
interface ChallengeHandler {
    val challengeResources: ChallengeResources?
}

/**
 * Raw resource ids of the BKS client and server key stores, with their passwords.
 */
class ChallengeResources(
    val resources: Resources,
    val clientKeystoreId: Int,
    val clientKeystorePassword: String,
    val serverKeystoreId: Int,
    val serverKeystorePassword: String,
)
