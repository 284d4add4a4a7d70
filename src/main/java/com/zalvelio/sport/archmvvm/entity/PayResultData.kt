/*
 * Describes a payment result; omitted button text is read from the keep_paying string resource at
 * construction.
 */
package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

data class PayResultData(val isSuccess: Boolean, val payInfo: String, val btnText: String = LibApplication.getString(R.string.keep_paying))
