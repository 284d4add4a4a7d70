/*
 * Shows a heart-rate question-and-answer card for a sport record: the current user's avatar and a
 * stored comment thread. bindData loads the avatar, registers this holder with the CommentManager
 * singleton, and reads the comment stored under the record's server id, converted to a string.
 * bindComment shows parts of the thread according to the comment type. onCommentReceived later
 * replaces the question text and drops its click handler.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.CommentEntity;
import cn.zalvelio.www.http.CommentManager;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.EZLog;

public class HrFaqViewHolder extends BaseChartViewHolder implements CommentManager.CommentListener{

    @BindView(R.id.tv_chat_question)
    TextView tv_chat_question;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tv_chat_answer)
    TextView tv_chat_answer;

    @BindView(R.id.tv_chat_comment)
    TextView tv_chat_comment;

    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    @BindView(R.id.ll_question)
    LinearLayout llQuestion;

    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;

    public HrFaqViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return null;
    }

    @Override
    public void bindData(int position) {
        loadUserIcon();
        CommentManager.getInstance().setCommentListener(this);
        CommentEntity entity = DBDaoFactory.getCommentDao().getComment(movementEntity.getServerIdd() +"");
        // With no stored comment the card's text views keep whatever they held before.
        if (entity==null) return;
        bindComment(entity);
    }

    private void onEntityBound(CommentEntity entity) {
    }

    /**
     * Types other than 1, 2 or 3 fill no views.
     */
    private void bindComment( CommentEntity entity) {
        // types fall through: 3 shows answer, question and comment; 2 question and comment; 1 comment
        switch (entity.getType()){
            case 3:
                tv_chat_answer.setText(""+entity.getAnswer());
                llAnswer.setVisibility(View.VISIBLE);
            case 2:
                tv_chat_question.setText(entity.getQuestion());
            case 1:
                tv_chat_comment.setText(""+entity.getComment());
                llComment.setVisibility(View.VISIBLE);
        }

        // Type 1 also shows the question text and makes it tappable.
        if (entity.getType()==1){
            tv_chat_question.setText(entity.getQuestion());
            tv_chat_question.setOnClickListener(v-> {
                onQuestionClick(entity, v);
            });
        }
    }

    private void onQuestionClick(CommentEntity entity, View v) {
        onEntityBound(entity);
    }

    private void loadUserIcon() {
        // Each step is null-checked, and an empty small-icon path skips loading, leaving the image
        // view unchanged.
        User.GetUserInfoResponse rsp = UserCacheManager.getInstance().getUserInfo();
        if (rsp!=null){
            User.UserIcon icon = rsp.getIcon();
            if (icon!=null){
                if (!TextUtils.isEmpty(icon.getSmallPath())) {
                    EzonApi.displayUserAvatar(icon.getSmallPath(),imageView);
                }

            }
        }
    }

    @Override
    public void onCommentReceived(CommentEntity entity) {
        // The incoming question replaces the shown one, and tapping the question no longer does
        // anything.
        EZLog.d("onUpdateComment .............." + entity);
        tv_chat_question.setText(entity.getQuestion());
        tv_chat_question.setOnClickListener(null);
    }
}
