package com.fenlelia.messaging.core.common.data.database

const val DATABASE_NAME = "messaging_db"

/**
 * Schema version; change it together with any table or column change.
 */
const val DATABASE_VERSION = 19
