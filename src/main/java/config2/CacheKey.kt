/*
 * Wraps a string key, and withSubKey derives a child key, so "a" with sub key "b" gives "a_b".
 */
package config2

@JvmInline
value class CacheKey(private val value: String) {
    fun withSubKey(subKey: String): CacheKey = CacheKey("${value}_${subKey}")
}
