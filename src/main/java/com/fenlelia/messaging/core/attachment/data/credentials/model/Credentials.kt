package com.fenlelia.messaging.core.attachment.data.credentials.model

import sd.c_2

/**
 * Every field is nullable and defaults to null, so a response missing some keys still builds.
 */
class Credentials(
    @c_2("post") val credentialsDetail: Map<String, String>? = null,
    @c_2("upload_url") val uploadUrl: String? = null,
    @c_2("path") val objectPath: String? = null,
    @c_2("content_type") val objectContentType: String? = null,
    @c_2("uuid") val uuid: String? = null,
)
