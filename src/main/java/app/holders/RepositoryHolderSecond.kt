/*
 * Stores a SessionRepository privately; the class has no members that use it.
 */
package app.holders

import config.file.SessionRepository

class RepositoryHolderSecond(
    private val repository: SessionRepository
)
