/*
 * Asks the uploader whether an attachment of a message is available and wraps the answer in a
 * Result, so any thrown error except cancellation reaches the caller as a failure value.
 */
package attachment.media

import app.attachment.AttachmentUploader
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import java.util.concurrent.CancellationException

public class AttachmentGate(
    private val fileAgent: AttachmentUploader,
) {
    /**
     * The forced flag is passed through unchanged, and the Boolean inside a success is exactly
     * what isAttachmentAvailable returned.
     */
    public suspend fun checkAttachment(
        content: Attachment,
        message: MessageModel,
        forced: Boolean,
    ): Result<Boolean> = try {
        Result.success(fileAgent.isAttachmentAvailable(content, message, forced))
    } catch (e: Throwable) {
        // Cancellation must reach the caller instead of being wrapped
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
