/*
 * Maps app environments to their string codes and back.
 */
package pt.soldatro.core.config

enum class AppEnvironment(val code: String) {
    PROD("prod"),
    QA("qa");

    fun toDataModel(): AppEnvironmentDataModel = AppEnvironmentDataModel().also { it.code = code }

    companion object {
        /**
         * Only "qa" maps to QA; any other string, "prod" included, gives PROD.
         */
        fun fromCode(appEnvironment: String): AppEnvironment =
            when (appEnvironment) {
                QA.code -> QA
                else -> PROD
            }
    }
}
