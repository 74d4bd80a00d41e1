package startup

import android.content.Context

/**
 * The first step of the application's start: it hands the application context to the holders
 * that later code reads it from (app.storage's KeyValueStore reads it when it is created).
 */
class StartupTask private constructor(private val context: Context) : Runnable {

    override fun run() {
        app.storage.appContext = context
    }

    companion object {
        private var instance: StartupTask? = null

        fun create(context: Context): StartupTask = StartupTask(context.applicationContext)

        fun register(task: StartupTask) {
            instance = task
        }
    }
}
