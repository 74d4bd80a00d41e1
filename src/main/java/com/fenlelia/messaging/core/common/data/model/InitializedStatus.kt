/*
 * Distinct integer status codes, so each stored value maps to exactly one state.
 */
package com.fenlelia.messaging.core.common.data.model

const val NOT_INITIALIZED = 0

const val INITIALIZED = 1

const val EMPTY_CONVERSATION = 2
