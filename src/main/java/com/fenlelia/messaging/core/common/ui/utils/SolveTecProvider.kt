/*
 * Contract for the SolveTec feature: it builds an optional config from item, partner and owner
 * details, handles clicks, and supplies a formatter. The config call suspends, and a null result
 * means no config is available.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.view.View
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.ui.model.SolveTecConfig

interface SolveTecProvider {

    suspend fun provideSolveTecConfig(
        itemId: String,
        itemType: String,
        conversationId: String?,
        partnerId: String,
        itemCategoryIds: List<String>,
        itemOwnerId: String?,
        itemOwnerType: String?,
    ): SolveTecConfig?

    fun onSolveTecClicked(view: View?, context: Context, solveTec: SolveTec)

    /**
     * Default method, so implementations need to override it only to change the member-since text.
     */
    fun provideSolveTecMemberSinceFormatter(): SolveTecMemberSinceFormatter {
        return SolveTecMemberSinceFormatter.defaultFormatter
    }
}
