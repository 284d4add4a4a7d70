/*
 * Click listener that forwards the position fixed at construction to an OnItemClickListener, doing
 * nothing when that listener is null.
 */
package app.activity.listener;

import android.view.View;

public class PositionClickListener implements View.OnClickListener{

    private int position;
    private OnItemClickListener listener;
    public PositionClickListener(int position, OnItemClickListener listener){
        this.position = position;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onItemClick(position);
        }
    }
}
