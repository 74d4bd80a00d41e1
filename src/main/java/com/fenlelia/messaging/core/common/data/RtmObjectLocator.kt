/*
 * Exposes the RtmAgent instance that callers should use.
 */
package com.fenlelia.messaging.core.common.data

interface RtmObjectLocator {

    val rtmAgent: RtmAgent
}
