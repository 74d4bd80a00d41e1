/*
 * Implements SolveTecProvider with no behavior: bind leaves the view unchanged and fetchConfig
 * yields null for every set of arguments, so callers never get a config.
 */
package app.conversation2

import android.content.Context
import android.view.View
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.ui.model.SolveTecConfig
import com.fenlelia.messaging.core.common.ui.utils.SolveTecProvider

class NoOpSolveTecBinder : SolveTecProvider {
    override fun bind(
        view: View?,
        context: Context,
        solveTec: SolveTec
    ) = Unit
    /**
     * Declared suspending, but it returns at once without fetching anything.
     */
    override suspend fun fetchConfig(
        itemId: String?,
        sellerHash: String?,
        itemLabels: String?,
        userHash: String?,
        itemImages: List<String>?,
        userEmail: String?,
        sellerRealEstate: String?
    ): SolveTecConfig? = null
}
