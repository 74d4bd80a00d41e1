/*
 * Room queries for the user table: all users, the first user, and an insert that replaces on
 * conflict.
 */
package com.fenlelia.messaging.core.common.data.database.dao.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenlelia.messaging.core.common.data.database.model.UserModel

@Dao
interface MessagingUserDAO {
    @Query("select * from user")
    fun getAllUsers(): List<UserModel>

    @Query(SELECT_USER)
    suspend fun user(): UserModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUser(userModel: UserModel): Long

    companion object {
        /**
         * There is no order by, so which row comes back when several exist is not defined.
         */
        const val SELECT_USER = "select * from user limit 1"
    }
}
