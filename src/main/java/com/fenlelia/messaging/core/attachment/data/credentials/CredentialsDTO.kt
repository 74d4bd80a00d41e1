/*
 * Holds one upload's credentials, turning null text fields into empty strings and a null details
 * map into an empty map.
 */
package com.fenlelia.messaging.core.attachment.data.credentials

import com.fenlelia.messaging.core.common.data.utils.Mockable

@Mockable
open class CredentialsDTO(
    contentType: String?,
    uuid: String?,
    uploadUrl: String?,
    objectPath: String?,
    credentialsDetails: Map<String, String>?,
) {
    /**
     * Built from the raw constructor arguments, so a null part shows as the text null: objectPath
     * "docs" with uuid null gives "docs/null".
     */
    val remoteObjectPath: String = "$objectPath/$uuid"
    val contentType: String = contentType ?: ""
    val uuid: String = uuid ?: ""
    val uploadUrl: String = uploadUrl ?: ""

    val credentialsDetails: Map<String, String> = credentialsDetails ?: emptyMap()
}
