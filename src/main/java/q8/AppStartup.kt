package q8

/**
 * Start work that waits for the first screen: RootActivity asks for it once its content is set.
 * Nothing in the app is left to that point yet, so it only records that the screen is up.
 */
object AppStartup {
    val initializer = Initializer()

    class Initializer {
        var isInitialized = false
            private set

        fun initialize() {
            isInitialized = true
        }
    }
}
