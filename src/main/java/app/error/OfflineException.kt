package app.error

/**
 * Runtime exception carrying a flag that tells whether an offline error should be shown.
 */
open class OfflineException : RuntimeException {
    val isShowErrorOffline: Boolean

    constructor() : super() {
        isShowErrorOffline = true
    }

    constructor(throwable: Throwable) : super(throwable) {
        isShowErrorOffline = true
    }

    /**
     * This is the only constructor that lets callers turn the offline error off. All others set
     * the flag to true.
     */
    constructor(cause: Throwable, isShowErrorOffline: Boolean) : super(cause) {
        this.isShowErrorOffline = isShowErrorOffline
    }

    constructor(string: String) : super(string) {
        isShowErrorOffline = true
    }
}
