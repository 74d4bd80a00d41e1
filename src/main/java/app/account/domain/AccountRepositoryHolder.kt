/*
 * Keeps an AccountSource in a private property and exposes nothing else.
 */
package app.account.domain

import account.source.AccountSource

class AccountRepositoryHolder(private val repository: AccountSource)
