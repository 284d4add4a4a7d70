/*
 * An empty view model that only passes the Application to BaseViewModel.
 */
package com.zalvelio.sport.archmvvm.viewmodel.warmup

import android.app.Application
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel

class WarmupViewModel(application: Application) : BaseViewModel(application) {

}
