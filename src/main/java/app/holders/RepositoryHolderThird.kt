/*
 * Holds a SessionRepository in a private property with no code reading it.
 */
package app.holders

import config.file.SessionRepository

class RepositoryHolderThird(
    private val repository: SessionRepository
)
