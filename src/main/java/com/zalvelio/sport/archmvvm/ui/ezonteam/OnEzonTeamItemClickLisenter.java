/*
 * Click listener that reports its stored groupId, not the clicked view, to the callback, and does
 * nothing when there is no callback.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import android.view.View;

public class OnEzonTeamItemClickLisenter implements View.OnClickListener {

    private Long groupId;
    private OnItemClickListener listener;
    public OnEzonTeamItemClickLisenter(Long groupId , OnItemClickListener listener) {
        this.groupId = groupId ;
        this.listener = listener ;
    }
    @Override
    public void onClick(View view) {
        if(listener != null) {
            // The Long is unboxed to long here, so groupId must be non-null.
            listener.onItemClick(groupId);
        }

    }


    public interface OnItemClickListener {

        void onItemClick(long groupId);

    }
}
