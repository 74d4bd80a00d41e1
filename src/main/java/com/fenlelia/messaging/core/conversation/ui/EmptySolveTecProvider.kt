/*
 * A SolveTecProvider that offers nothing: it returns no config for any item or conversation and
 * ignores clicks, so callers must cope with a null config.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.content.Context
import android.view.View
import com.fenlelia.messaging.core.common.ui.utils.SolveTecProvider
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.ui.model.SolveTecConfig

class EmptySolveTecProvider : SolveTecProvider {
    override suspend fun provideSolveTecConfig(
        itemId: String,
        itemType: String,
        conversationId: String?,
        partnerId: String,
        itemCategoryIds: List<String>,
        itemOwnerId: String?,
        itemOwnerType: String?
    ): SolveTecConfig? {
        // Null for every combination of arguments, including a null conversation id.
        return null
    }

    override fun onSolveTecClicked(
        view: View?,
        context: Context,
        solveTec: SolveTec
    ) {
        // no-op
    }
}
