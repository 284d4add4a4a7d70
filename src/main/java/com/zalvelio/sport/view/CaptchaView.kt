/*
 * A verification-code input built from one EditText and up to six TextView boxes that mirror its
 * characters, one per box. Typing goes through the TextWatcher: text longer than captchaLength is
 * cut back, otherwise every box gets its character and the next input position gets the focus
 * background. setCaptchaLength decides how many boxes are visible. Long-press, the selection menu
 * and, by reflection, insertion and selection controllers are disabled on the EditText, and it
 * requests focus 300 ms after construction.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog

@Suppress("PrivatePropertyName")
class CaptchaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults to 4 and is changed only through setCaptchaLength, which updates box visibility but
     * not their text or backgrounds.
     */
    private var captchaLength = 4

    /**
     * Six slots, filled in init from tvShow1 to tvShow6 in order.
     */
    private val textViews = arrayOfNulls<TextView>(6)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_captcha, this)
        textViews[0] = findViewById<View>(R.id.tvShow1) as TextView
        textViews[1] = findViewById<View>(R.id.tvShow2) as TextView
        textViews[2] = findViewById<View>(R.id.tvShow3) as TextView
        textViews[3] = findViewById<View>(R.id.tvShow4) as TextView
        textViews[4] = findViewById<View>(R.id.tvShow5) as TextView
        textViews[5] = findViewById<View>(R.id.tvShow6) as TextView
        //隐藏光标、禁止复制、粘贴、复制粘贴框
        configureEditText(findViewById<EditText>(R.id.etCaptcha))

        // Runs before any text exists, so with the default length boxes 0 to 3 are shown and 4 and
        // 5 are GONE.
        refreshViews()

        findViewById<EditText>(R.id.etCaptcha).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                EZLog.d("CaptchaView afterTextChanged ... s:" + s)
                s?.apply {
                    // 输入超过验证码长度时裁剪多余字符
                    if (s.length > captchaLength) {
                        // delete edits the same Editable, which fires afterTextChanged again; that
                        // second pass has exactly captchaLength characters and updates the boxes.
                        // E.g. with length 4, typing a fifth character removes it and the boxes
                        // keep the first four.
                        delete(captchaLength, s.length)
                    } else {
                        setCaptchaText(s)
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        findViewById<EditText>(R.id.etCaptcha).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // On focus only backgrounds are refreshed, using the current text length as the
                // default len.
                updateBackgrounds()
            }
        }
        postDelayed({
            findViewById<EditText>(R.id.etCaptcha).requestFocus()
        }, 300L)
    }

    private fun updateBackgrounds(
        len: Int = findViewById<EditText>(R.id.etCaptcha).text.length
    ) {
        // The focus background goes on box len, the next one to fill; once all captchaLength
        // characters are entered it stays on the last visible box. E.g. length 4: len 2 highlights
        // box 2, len 4 highlights box 3. All six boxes are visited, so hidden ones get the plain
        // background.
        textViews.forEachIndexed { index, textView ->
            if (index == len || (len == captchaLength && index == captchaLength - 1)) {
                // 当前输入的位置应有个光标
                textView?.setBackgroundResource(R.drawable.bg_input_stroke_focus)
            } else {
                // 其余的使用一般背景
                textView?.setBackgroundResource(R.drawable.bg_input_stroke)
            }
        }
    }

    private fun configureEditText(editText: EditText?) {
        if (editText == null) return
        try {
            // Consuming long-clicks and marking the view not long-clickable blocks the long-press
            // that starts text selection.
            editText.setOnLongClickListener { true }
            editText.isLongClickable = false
            editText.setOnTouchListener OnTouchListener@{ _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    //禁用掉插入光标和选择文本的功能
                    setInsertionDisabled(editText)
                }
                // Returning false leaves the touch to the EditText's normal handling; the
                // reflection above is reapplied on every ACTION_DOWN.
                return@OnTouchListener false
            }

            // Every callback returns false, so the selection action mode with its copy and paste
            // menu is never created.
            editText.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }

        } catch (e: Exception) {
            // An exception here is printed and whatever setup already succeeded stays in place.
            e.printStackTrace()
        }
    }

    /**
     * 设置验证码字符串
     * 则根据验证码字符串更新视图  s.length()就是验证码字符串的长度
     */
    private fun setCaptchaText(s: Editable) {
        // Boxes past the text length are cleared, so deleting a character empties its box.
        textViews.forEachIndexed { index, textView ->
            textView?.text = if (index < s.length) s[index].toString() else ""
        }
        updateBackgrounds(s.length)
    }

    /**
     * 隐藏控件 刷新界面
     */
    private fun refreshViews() {
        EZLog.d("CaptchaView ........ updateUI  captchaLength  :$captchaLength tvShow[0] :${textViews[0]}")
        // Runs only when the first box exists; indices below captchaLength become VISIBLE and the
        // rest GONE.
        textViews[0]?.let {
            val lastIndex = textViews.lastIndex
            for (i in 0..lastIndex) {
                val textView = textViews[i]
                EZLog.d("CaptchaView ........ updateUI  captchaLength  :$captchaLength  index : $i  textView ：$textView")
                if (i < captchaLength) {
                    textView?.visibility = View.VISIBLE
                } else {
                    textView?.visibility = View.GONE
                }
                if (i == lastIndex) {
                    break
                }
            }
        }
    }

    //禁用掉EditText的插入光标和选择文本的功能
    private fun setInsertionDisabled(editText: EditText) {
        try {
            // Reads TextView's private mEditor object, then sets its mInsertionControllerEnabled
            // and mSelectionControllerEnabled flags to false. If a field is not found on the
            // running platform the exception is printed and the EditText keeps its default
            // behavior.
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editorObject = editorField[editText]

            val editorClass = Class.forName("android.widget.Editor")
            val mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled")
            mInsertionControllerEnabledField.isAccessible = true
            mInsertionControllerEnabledField[editorObject] = false

            val mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled")
            mSelectionControllerEnabledField.isAccessible = true
            mSelectionControllerEnabledField[editorObject] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取输入框
     */
    fun getInputEditText(): EditText {
        // Returns the same etCaptcha the watcher observes, so callers can read the entered code or
        // attach listeners to it.
        return findViewById(R.id.etCaptcha)
    }

    /**
     * 重置验证码长度
     */
    fun setCaptchaLength(mCaptchaLength: Int) {
        // Only visibility is refreshed; text already entered beyond a shorter new length stays
        // until the next edit trims it.
        captchaLength = mCaptchaLength
        refreshViews()
    }

}
