/*
 * Stores up to ten integer settings by id, with a bitmask tracking which ids were assigned. The
 * typed getters fall back to a default when their id is unset; for example, getMaxFrameSize
 * returns 0xffff until id 5 is set.
 */
package http2

class Settings {
    // Bit mask of the ids that hold a value.
    private var set: Int = 0
    private val headerTableSize: IntArray = IntArray(10)

    operator fun get(id: Int): Int {
        return headerTableSize[id]
    }

    fun getHeaderTableSize(): Int {
        return if ((set and (1 shl 1)) != 0) headerTableSize[1] else -1
    }

    fun getMaxFrameSize(): Int {
        return if ((set and (1 shl 5)) != 0) headerTableSize[5] else 0xffff
    }

    fun getMaxConcurrentStreams(): Int {
        return if ((set and (1 shl 4)) != 0) headerTableSize[4] else Int.MAX_VALUE
    }

    fun getInitialWindowSize(default: Int): Int {
        return if ((set and (1 shl 7)) != 0) headerTableSize[7] else default
    }

    fun isSet(id: Int): Boolean {
        return (set and (1 shl id)) != 0
    }

    /**
     * Copies only the ids set in other, overwriting any value already held here.
     */
    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    /**
     * Ids outside 0..9 are ignored silently, and it returns this so calls can be chained.
     */
    operator fun set(id: Int, value: Int): Settings {
        if (id < 0 || id >= headerTableSize.size) {
            return this
        }

        set = set or (1 shl id)
        headerTableSize[id] = value
        return this
    }

    fun size(): Int {
        return Integer.bitCount(set)
    }

    companion object
}
