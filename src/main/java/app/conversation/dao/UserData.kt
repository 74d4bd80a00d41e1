/*
 * Pairs a seed UserModel with an updated UserModel as one value.
 */
package app.conversation.dao

import com.fenlelia.messaging.core.common.data.database.model.UserModel

data class UserData(val seed: UserModel, val updated: UserModel)
