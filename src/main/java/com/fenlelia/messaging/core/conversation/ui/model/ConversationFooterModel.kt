/*
 * Wraps a ConversationRequest as a list footer that can be diffed and parceled. The request is its
 * only state, so both equality checks and the whole parcel form come from that request.
 */
package com.fenlelia.messaging.core.conversation.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.common.ui.utils.Diff

data class ConversationFooterModel(val request: ConversationRequest) : Diff<ConversationFooterModel>, Parcelable {

    override fun areContentsTheSame(model: ConversationFooterModel?): Boolean {
        // The footer counts as the same item, and as having the same contents, only when the
        // requests are equal. A null model gives false because request is never null.
        return model?.request == request
    }

    override fun areItemsTheSame(model: ConversationFooterModel?): Boolean {
        return model?.request == request
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The request's fields are written inline, with no marker in front of them. For that
        // reason createFromParcel passes the same parcel straight to ConversationRequest.CREATOR.
        request.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationFooterModel> = ConversationFooterModelCreator()
    }

    class ConversationFooterModelCreator : Parcelable.Creator<ConversationFooterModel> {
        override fun createFromParcel(parcel: Parcel): ConversationFooterModel {
            return ConversationFooterModel(
                ConversationRequest.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ConversationFooterModel?> {
            return arrayOfNulls(size)
        }
    }
}
