/*
 * Keeps a SessionRepository in a private property that the class never reads.
 */
package app.holders

import config.file.SessionRepository

class RepositoryHolder(
    private val repository: SessionRepository
)
