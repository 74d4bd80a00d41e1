/*
 * Holds one ApiEvents value for a resend-activation response. Unknown codes parsed through
 * fromCode arrive as UnrecoverableEvent.
 */
package pt.soldatro.core.models

class ModelResendActivationEmailResponse(val code: ApiEvents)
