/*
 * A runtime exception for messaging errors, with a flag for whether to show them offline.
 */
package com.fenlelia.messaging.core.common.data

open class MessagingException : RuntimeException {

    constructor()

    constructor(string: String) : super(string)

    constructor(cause: Throwable, showErrorOffline: Boolean) : super(cause) {
        isShowErrorOffline = showErrorOffline
    }

    constructor(throwable: Throwable) : super(throwable)

    /**
     * Starts as true, and only the constructor that takes a cause and a flag can change it.
     */
    var isShowErrorOffline = true
        private set
}
