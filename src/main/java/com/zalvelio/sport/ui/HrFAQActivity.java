/*
 * Screen for asking a question about one comment. It shows the text of the CommentEntity passed in
 * the intent under "comment" and sends the typed question with that comment's movement id. On each
 * resume the input is focused and the keyboard is shown after a delay. A successful submit hands
 * the response to CommentManager.handleReply and closes the screen, and the keyboard is hidden on
 * every way out.
 */
package com.zalvelio.sport.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.entity.CommentEntity;
import cn.zalvelio.www.http.CommentManager;
import cn.zalvelio.www.http.EzonApi;

import com.zalvelio.protocbuf.entity.Comment;
import com.zalvelio.sport.R;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;

import toast.ToastUtils;

public class HrFAQActivity extends BaseActivity {
	@BindView(R.id.tv_chat_comment)
	TextView tvChatComment;
	@BindView(R.id.ll_comment)
	LinearLayout llComment;
	@BindView(R.id.et_question)
	EditText etQuestion;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	/**
	 * Read from the intent in initView; both the displayed text and the submitted movement id come
	 * from it.
	 */
	private CommentEntity comment;
	@BindView(com.crrepa.ble.R.id.scrollView)
	ScrollView scrollView;

	@Override
	protected int activityResId() {
		return R.layout.fragment_hr_faq;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		comment = getIntent().getParcelableExtra("comment");
		// Concatenating with "" turns any value, null included, into text.
		tvChatComment.setText(comment.getComment() + "");

	}

	@Override
	public void onLeftClick() {
		InputMethodUtils.hideEditTextInput(this, etQuestion);
		finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onDestroy() {
		InputMethodUtils.hideEditTextInput(this, etQuestion);
		super.onDestroy();
	}

	@OnClick(R.id.tv_submit)
	public void onClick(View view) {
		String question = etQuestion.getText().toString().trim();
		// The text is trimmed first, so input of only spaces counts as empty and only shows a
		// toast.
		if (!TextUtils.isEmpty(question)) {
			submitQuestion(comment.getMovementId(), question);
		} else {
			ToastUtils.show(getString(R.string.text_input_empty));
		}
	}

	@Override
	protected void setupPage(Bundle savedInstanceState) {
		getTitleTopBar().setBackgroundResource(R.color.bg_white);
		getTitleTopBar().setLeftImage(0);
		getTitleTopBar().setTitle(getString(R.string.msg_hr_title));
		getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		getTitleTopBar().getTitleTextView().setTextColor(getResources().getColor(R.color.title_color));
		getTitleTopBar().getLeftTextView().setTextColor(getResources().getColor(R.color.title_color));
		// The right text's colors are a state list resolved from a theme attribute, so they change
		// with the pressed and enabled states.
		getTitleTopBar().getRightTextView().setTextColor(getResources().getColorStateList(getColorResIdFromAttr((R.attr.title_color_selector))));
		getTitleTopBar().setOnTopBarClickCallback(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted again on every resume; the 500 ms delay comes before focus and the keyboard.
		postRunnableDelayed(this::focusQuestionInput, 500);
	}

	@Override
	protected int topBarId() {
		return cn.zalvelio.www.http.R.id.title_bar;
	}

	@Override
	public void onTitileClick() {

	}

	private void focusQuestionInput() {
		etQuestion.requestFocus();
		// Also fires any click listener set on the input field.
		etQuestion.callOnClick();
		InputMethodUtils.showEditTextInput(this, etQuestion);
	}

	private void submitQuestion(long movementId, String content) {
		showLoading();
		Comment.UserQuestionRequest request = Comment.UserQuestionRequest.newBuilder().setMovementId(movementId).setContent(content).build();
		EzonApi.uploadUserQuestion(this, request, (resultCode, message, response) -> {
			hideLoading();
			// On failure the screen stays open with the typed question kept, so it can be sent
			// again.
			if (resultCode == 0) {
				ToastUtils.show(getString(R.string.text_faq_submit));
				EZLog.d("userQuestion..................... >>> " + response);
				// Passes the server's reply to the comment manager before the screen closes.
				CommentManager.getInstance().handleReply(response);
				InputMethodUtils.hideEditTextInput(this, etQuestion);
				finish();
			} else {
				ToastUtils.show(getString(R.string.text_faq_submit_fail));
			}
		});

	}
}
