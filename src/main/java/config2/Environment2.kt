/*
 * Maps environment strings to Qa or Prod by exact match, so "PROD" or "staging" both fall back to
 * Qa.
 */
package config2

enum class Environment2(val value: String) {
    Qa("qa"),
    Prod("prod");

    companion object {
        fun fromValue(value: String): Environment2 = when(value){
            Qa.value -> Qa
            Prod.value -> Prod
            else -> Qa
        }
    }
}
