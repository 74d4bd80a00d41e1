/*
 * Builds a callback address by appending an optional suffix to the fixed integrations base.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

class GenerateCallbackUrl {

    operator fun invoke(suffix: String = ""): String {
        return suffix.prefixWithCallbackUrl()
    }

    companion object {
        const val CALLBACK_URL_VALUE = "https://api.messaging.example/integrations/"
    }
}
