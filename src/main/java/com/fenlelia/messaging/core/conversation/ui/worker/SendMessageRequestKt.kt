/*
 * Holds the retry delay and overall timeout used when sending messages.
 */
@file:JvmName("SendMessageRequestKt")

package com.fenlelia.messaging.core.conversation.ui.worker

const val DELAY_BEFORE_RETRY_IN_SECONDS = 5L
const val RETRY_TIMEOUT_BEFORE_FAILED_IN_MINUTES = 10L
