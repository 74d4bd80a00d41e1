/*
 * Keeps an AccountSource in a private property and exposes nothing else.
 */
package app.account.domain

import account.source.AccountSource

class ProfileRepositoryHolder(private val repository: AccountSource)
