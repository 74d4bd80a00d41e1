/*
 * Prepends the fixed integrations base to the receiver, so an empty receiver yields the base
 * alone.
 */
@file:JvmName("GenerateCallbackUrlKt")

package com.fenlelia.messaging.core.conversation.data.usecase

fun String?.prefixWithCallbackUrl() =
    "https://api.messaging.example/integrations/" + this
