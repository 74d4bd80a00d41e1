package pt.soldatro.global.core.expectations

/**
 * The bytes as the platform's HTTP client sends them; on Android that is the array itself.
 */
val ByteArray.identityBytes: ByteArray
    get() = this
