package com.fenlelia.messaging.core.inbox.data.datasource

const val MAX_NUMBER_PER_PAGE = 50
const val REVERSE = true
const val INCLUSIVE = true
const val NEXT = true
const val NO_REVERSE = false
const val NO_INCLUSIVE = false
const val NO_NEXT = false
/**
 * HTTP 204 No Content marks a successful conversation deletion.
 */
const val DELETE_CONVERSATION_SUCCESS_RESPONSE_CODE = 204
