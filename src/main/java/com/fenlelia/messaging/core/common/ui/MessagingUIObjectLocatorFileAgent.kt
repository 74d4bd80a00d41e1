/*
 * A factory function that turns a base path into a new upload repository. Each call builds a REST
 * client for UploadFileApiRest through an anonymous RestBuilder for that path, then wraps it in
 * UploadFileApiClient and UploadFileRepository.
 */
package com.fenlelia.messaging.core.common.ui

import com.fenlelia.messaging.core.attachment.data.UploadFileRepository
import com.fenlelia.messaging.core.attachment.data.upload.UploadFileApiClient
import com.fenlelia.messaging.core.attachment.data.upload.UploadFileApiRest
import com.fenlelia.messaging.core.common.data.base.api.RestBuilder
import okhttp3.OkHttpClient

internal object MessagingUIObjectLocatorFileAgent : (String) -> UploadFileRepository {
    override fun invoke(path: String): UploadFileRepository = UploadFileRepository(
        UploadFileApiClient(
            object : RestBuilder(path) {
                override fun provideOkHttpClient(): OkHttpClient? = null
            }.build(UploadFileApiRest::class.java)
        )
    )
}
