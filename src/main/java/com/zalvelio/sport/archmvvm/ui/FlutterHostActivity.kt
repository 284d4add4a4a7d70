/*
 * Declares an activity whose initView hook leaves the view untouched.
 */
package com.zalvelio.sport.archmvvm.ui

import android.os.Bundle

import com.cyrorio.lib.base.ui.base.BaseActivity

class FlutterHostActivity : BaseActivity() {
  override fun initView(savedInstanceState: Bundle?) {

  }
}
