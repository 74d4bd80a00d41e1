/*
 * Looks up the authorizer for an integration name; a null or unknown name gets the default, which
 * may be null.
 */
package integration

import java.util.HashMap

class IntegrationRequestAuthorizerProvider(
    private val integrationsRequestAuthorizer: HashMap<String, AttributeSource> = hashMapOf(),
    private val defaultAuthorizer: AttributeSource? = null,
) {

    fun authorizerFor(name: String?): AttributeSource? {
        return integrationsRequestAuthorizer[name] ?: defaultAuthorizer
    }
}
