package com.cyrorio.lib.base.ui.base.preload

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * Starts the preload task of a command id; the params come from PreloadExtra in the intent.
 */
interface IPreLoaderFactory {
    fun onCreate(taskCmdId: Int, context: Context, vararg params: String?): LiveData<*>?
}
