/*
 * Holds the JSON body of the block check, a single boolean flag.
 */
package com.fenlelia.messaging.core.block.data.datasource

import com.google.gson.annotations.SerializedName

class IsBlockedDto(
    @SerializedName("isBlockedUser") val isBlockedUser: Boolean
)
