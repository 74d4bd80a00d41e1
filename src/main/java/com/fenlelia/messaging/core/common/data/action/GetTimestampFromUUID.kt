package com.fenlelia.messaging.core.common.data.action

import java.util.UUID

class GetTimestampFromUUID(private val uuidProvider: UUIDProvider) {

    /**
     * Returns 0 for an empty string or when fromString throws IllegalArgumentException.
     */
    fun execute(uuid: String): Long {
        return try {
            // The division converts ticks, since 10,000 ticks of 100 ns make 1 ms.
            if (uuid.isEmpty()) 0 else {
                // Shifts the UUID timestamp (100 ns units from the UUID epoch) to Unix epoch milliseconds
                (uuidProvider.fromString(uuid).timestamp() - 0x01b21dd213814000L) / 10000
            }
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    fun interface UUIDProvider {
        fun fromString(value: String): UUID
    }
}
