/*
 * Holds one bar view and sets its colour and pixel height for each bound value.
 */
package app.activity.listener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.sport.common.R;

public class HeartRateViewHolder extends RecyclerView.ViewHolder {
    private View barView;

    public HeartRateViewHolder(View itemView) {
        super(itemView);
        barView = itemView.findViewById(R.id.item);
    }

    public void setBar(int height, int color) {
        barView.setBackgroundColor(color);
        // The cast requires the bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barView.getLayoutParams();
        lp.height = height;
        barView.setLayoutParams(lp);
    }
}
