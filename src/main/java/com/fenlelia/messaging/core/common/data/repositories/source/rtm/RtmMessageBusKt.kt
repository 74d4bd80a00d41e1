/*
 * Lets callers subscribe to one message subtype from the bus, as a flow filtered by runtime type.
 */
@file:JvmName("RtmMessageBusKt")

package com.fenlelia.messaging.core.common.data.repositories.source.rtm

import com.fenlelia.messaging.core.rtm.model.RtmMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

inline fun <reified T : RtmMessage> RtmMessageBus.register(): Flow<T> = flow().filterIsInstance<T>()
