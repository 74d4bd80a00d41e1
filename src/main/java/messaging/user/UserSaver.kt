/*
 * Saves a possibly null user through UserDao, then returns the same instance.
 */
package messaging.user

import com.fenlelia.messaging.core.common.data.database.model.UserModel

class UserSaver(
    private val userDao: UserDao
) {
    suspend fun saveUser(user: UserModel?): UserModel? {
        userDao.saveUser(user)
        return user
    }
}
