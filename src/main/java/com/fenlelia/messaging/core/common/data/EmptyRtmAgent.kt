/*
 * An RtmAgent that keeps every default no-op method of the interface.
 */
package com.fenlelia.messaging.core.common.data

class EmptyRtmAgent : RtmAgent
