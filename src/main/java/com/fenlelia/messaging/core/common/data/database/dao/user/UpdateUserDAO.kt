/*
 * Inserts or replaces the user and returns the argument itself; the row id Room returns is
 * dropped.
 */
package com.fenlelia.messaging.core.common.data.database.dao.user

import com.fenlelia.messaging.core.common.data.database.model.UserModel

class UpdateUserDAO(private val userDAO: MessagingUserDAO) {
    suspend fun execute(userModel: UserModel): UserModel {
        userDAO.updateUser(userModel)
        return userModel
    }
}
