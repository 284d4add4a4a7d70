package com.cyrorio.lib.base.ui.base.mvvm

import androidx.lifecycle.LiveData

/**
 * What a screen observes on its view model: the loading state and the toast texts.
 */
interface IViewModel {
    val loaddingLiveData: LiveData<LoadingStatus>

    val toastLiveData: LiveData<String>
}
