package com.fenlelia.messaging.core.integration.ui

/**
 * Areas or locations in which an integration is shown across the app
 * */
internal const val REPLY_BAR_AREA = 0x1

/**
 * Areas are compared only with equality here, never as bit flags.
 */
internal const val INPUT_ACTION_AREA = 0x0
