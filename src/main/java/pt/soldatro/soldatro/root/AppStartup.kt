package pt.soldatro.soldatro.root

/**
 * Start work that waits for the first screen: RootActivity asks for it once its content is set.
 * Nothing in the app is left to that point yet, so initialize has nothing to run.
 */
object AppStartup {
    val initializer = Initializer()

    class Initializer {
        fun initialize() {
        }
    }
}
