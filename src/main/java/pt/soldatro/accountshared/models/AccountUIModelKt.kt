/*
 * Maps a ModelAccount to an AccountUIModel, using its profileImage as photoUrl.
 */
package pt.soldatro.accountshared.models

import pt.soldatro.accountprivate.models.ModelAccount

fun ModelAccount.toAccountUIModel() = AccountUIModel(
    name = name,
    photoUrl = profileImage,
    email = email
)
