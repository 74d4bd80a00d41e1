/*
 * Partner-source codes sit at top level, outside the empty annotation.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

@Retention(AnnotationRetention.SOURCE)
annotation class TrackingEventPartnerSource()

const val PARTNER_USERNAME: Int = 0
const val PARTNER_PROFILE_PICTURE: Int = 1
const val PARTNER_PROFILE_PICTURE_TOOLBAR: Int = 2
/**
 * Undefined is 3 here, unlike -1 in the other code sets.
 */
const val OPEN_PARTNER_UNDEFINED = 3
