package com.fenlelia.messaging.core.integration.ui

/**
 * Source-only marker for ints holding an area constant. It has no runtime effect.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class IntegrationArea
