package startup

import android.app.Application
import android.content.Context
import cn.zalvelio.www.database.app.DatabaseLibApplication
import com.cyrorio.lib.base.app.LibApplication

/** Gives the base and database libraries the application context that they read. */
class ContextInitializer {
    fun initialize(context: Context) {
        val app = context.applicationContext as Application
        LibApplication.initialize(app)
        DatabaseLibApplication.setApplication(app)
    }
}
