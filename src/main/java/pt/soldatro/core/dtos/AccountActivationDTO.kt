/*
 * Parcelable data whose only member, toModel, turns it into a LoginResult.
 */
package pt.soldatro.core.dtos

import pt.soldatro.legacy.models.DataModel

import app.state2.LoginResult

interface AccountActivationDTO : DataModel {
    fun toModel(): LoginResult
}
