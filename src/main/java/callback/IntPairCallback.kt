/*
 * Functional callback for two int results, which can be passed as a Kotlin lambda.
 */
package callback

fun interface IntPairCallback {
    fun onResult(first: Int, second: Int)
}
