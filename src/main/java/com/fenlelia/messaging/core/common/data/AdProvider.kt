/*
 * Loads ad items of UI type T for a list of ad ids.
 */
package com.fenlelia.messaging.core.common.data

import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi

interface AdProvider<T : ItemDataUi> {

    suspend fun provideAds(adsIds: List<String>): List<T>?
}
