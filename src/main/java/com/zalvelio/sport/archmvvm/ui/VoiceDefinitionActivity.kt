/*
 * Lets the user type a single value, either an interval duration or an interval count, and hands
 * it back to the caller as a trimmed string. A caller starts it with showForResult, or with the
 * two Fragment shortcuts that use request codes 101 and 102, passing a type that initView uses to
 * pick the title and label. The right top-bar button puts the text in the "data" extra and
 * finishes with RESULT_OK.
 */
package com.zalvelio.sport.archmvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseActivity

class VoiceDefinitionActivity : BaseActivity() {

    /**
     * Holds PICKER_VOICE_DURATION or PICKER_VOICE_NUMBER; any other value, including the default
     * 0, leaves the title and label as the layout defines them.
     */
    private var mType = 0

    override fun activityResId(): Int {
        return R.layout.activity_voice_definition
    }

    override fun topBarId(): Int {
        return R.id.top_bar
    }

    override fun initView(savedInstanceState: Bundle?) {
        mType = intent.getIntExtra("type", 0)
        when (mType) {
            PICKER_VOICE_DURATION -> {
                titleTopBar.setTitle("设置间隔时长")
                findViewById<TextView>(R.id.tv_title1).text = "间隔时长"
            }
            PICKER_VOICE_NUMBER -> {
                titleTopBar.setTitle("设置间隔个数")
                findViewById<TextView>(R.id.tv_title1).text = "间隔个数"
            }
        }
    }

    override fun onLeftClick() {
        super.onLeftClick()
    }

    override fun onRightClick() {
        // The launching intent is reused as the result, so besides "data" the caller also gets
        // back the "type" it sent. An empty field yields an empty string.
        intent.putExtra("data", findViewById<AppCompatEditText>(R.id.et_input).text.toString().trim())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {

        const val PICKER_VOICE_DURATION = 1

        const val PICKER_VOICE_NUMBER = 2

        fun showForResult(context: Activity, type: Int, requestCode: Int) {
            val intent = Intent(context, VoiceDefinitionActivity::class.java)
            intent.putExtra("type", type)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * The result is delivered to the fragment's onActivityResult because the fragment, not its
         * activity, starts the request.
         */
        fun showForResult(fragment: Fragment, type: Int, requestCode: Int) {
            val intent = Intent(fragment.context, VoiceDefinitionActivity::class.java)
            intent.putExtra("type", type)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun showPickDuration(fragment: Fragment) {
            showForResult(fragment, PICKER_VOICE_DURATION, 101)
        }

        fun showPickNumber(fragment: Fragment) {
            showForResult(fragment, PICKER_VOICE_NUMBER, 102)
        }
    }
}
