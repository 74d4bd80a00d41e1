/*
 * Computes reconnect delays from two counters shared by every method of one instance: general
 * retries and failed XMPP logins. Callers either wrap a flow with executeAfterDelay or reconnect,
 * or ask for a delay directly. Each retry path updates a counter before calculateDelay reads it.
 * cleanCounter resets both counters so the backoff starts over.
 */
package com.fenlelia.messaging.core.rtm.utils

import java.util.Random
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import org.jivesoftware.smack.sasl.SASLErrorException
import timber.log.Timber

internal class RetryPolicy(private val random: Random = Random()) {

    /**
     * Drives the exponential part of calculateDelay.
     */
    private var retryCount = 0
    /**
     * Counts SASL login failures; while it is 1 or 2, calculateDelay returns zero.
     */
    private var retryLoginFailed = 0

    // No delay right after the first failed logins, then exponential backoff with jitter
    private fun calculateDelay(): Duration {
        val time = if (retryLoginFailed in 1 until MAX_RETRIES_WITHOUT_DELAY_AFTER_LOGIN_FAILED) {
            0
        } else if (retryCount > MAX_EXPONENTIAL_RETRIES) {
            // Past six retries: 60 s plus 0 to 119 s of jitter.
            ONE_MINUTE_IN_SECONDS + random.nextInt(RANDOM_DELAY_SEED_AFTER_ERROR * 12)
        } else {
            // For example, retryCount 3 gives 8 s plus 0 to 9 s.
            2.0.pow(retryCount).toInt() + random.nextInt(RANDOM_DELAY_SEED_AFTER_ERROR)
        }
        return time.seconds
    }

    fun cleanCounter() {
        retryCount = 0
        retryLoginFailed = 0
    }

    fun executeAfterDelay(flow: Flow<Unit>): Flow<Unit> = flow {
        retryCount++
        delay(calculateDelay())
        emitAll(flow)
    }

    fun getMcRetryPolicyDelay(throwable: Throwable): Duration {
        retryCount++
        return calculateDelay().also {
            Timber.tag("MESSAGING_TAG").w(throwable, " waiting... %s", it)
        }
    }

    fun getXmppRetryPolicyDelay(throwable: Throwable): Duration {
        // A login failure is counted and rethrown, which ends retryWhen in reconnect.
        if (throwable is SASLErrorException) {
            retryLoginFailed++
            throw throwable
        }
        // Every third attempt rethrows without counting; for example, retryCount 2 gives 3 % 3 ==
        // 0 and hands the error to the caller.
        if ((retryCount + 1) % MAX_RETRIES_IN_XMPP_SERVER_BEFORE_CALLING_MC_SERVER == 0) {
            throw throwable
        }
        retryCount++
        return calculateDelay().also {
            Timber.tag("MESSAGING_TAG").w(throwable, " waiting %s ... ", it)
        }
    }

    fun reconnect(withDelay: Boolean, flow: Flow<Unit>): Flow<Unit> {
        val flowWithRetry = flow.retryWhen { cause: Throwable, _: Long ->
            delay(getXmppRetryPolicyDelay(cause))
            true
        }
        return flow {
            // The initial delay reuses the current counters without incrementing them.
            val delay = if (withDelay) calculateDelay() else 0.seconds
            Timber.tag("MESSAGING_TAG").d("reconnecting in %s ...", delay)
            delay(delay)
            emitAll(flowWithRetry)
        }
    }

    companion object {
        const val MAX_RETRIES_IN_XMPP_SERVER_BEFORE_CALLING_MC_SERVER = 3
        const val RANDOM_DELAY_SEED_AFTER_ERROR = 10
        const val ONE_MINUTE_IN_SECONDS = 60
        const val MAX_EXPONENTIAL_RETRIES = 6
        const val MAX_RETRIES_WITHOUT_DELAY_AFTER_LOGIN_FAILED = 3
    }
}
