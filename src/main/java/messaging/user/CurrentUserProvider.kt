/*
 * Returns the current user by suspending on UserDao's getCurrentUser.
 */
package messaging.user

import com.fenlelia.messaging.core.common.data.database.model.UserModel

class CurrentUserProvider(
    private val userDao: UserDao
) {
    suspend fun getCurrentUser(): UserModel = userDao.getCurrentUser()
}
