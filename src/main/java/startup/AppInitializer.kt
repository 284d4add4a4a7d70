package startup

import android.app.Application

/** The process's first set-up step: hands the application to the libraries that keep its context. */
object AppInitializer {
    @JvmStatic
    fun init(app: Application) {
        ContextInitializer().initialize(app)
    }
}
