/*
 * Lists watch styles with a name, a preview image and a check mark, and lets the user pick at most
 * one. Selection lives in a map from row position to flag, filled with false for every position
 * when the adapter is built. A tap on a row's check layout toggles that row, clears all others,
 * reports the position and style to the listener, and redraws the whole list. getSelectedStyle
 * later reads the picked style back from the same map.
 */
package com.zalvelio.sport.ui.adapter.watch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.ui.entity.WatchStyleInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; positions in isSelected index into it.
     */
    private List<WatchStyleInfo> styles;
    /**
     * Keyed by row position; after each tap, at most one value is true.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private Context context;

    public WatchBgAdapter(Context context, List<WatchStyleInfo> styleList) {
        this.context = context;
        this.styles = styleList;
        initSelectState();
    }

    /**
     * Runs once from the constructor, so it covers only the rows that exist at that moment.
     */
    private void initSelectState() {
        for (int i = 0; i < styles.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Returns the style of the first true entry, or null when nothing is selected, for example
     * right after construction or after the picked row was tapped again.
     */
    public WatchStyleInfo getSelectedStyle() {
        for (Map.Entry<Integer, Boolean> entry : getIsSelected().entrySet()) {
            if (entry.getValue()) {
                return styles.get(entry.getKey());
            }
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecondViewHolder secondViewHolder = (SecondViewHolder) holder;

        secondViewHolder.secondTv.setText(styles.get(position).getWatchName());
        // Loads with the default dial icon options; for an empty URL ImageLoader cancels the row's
        // pending load and clears the picture, so a recycled row shows no stale image.
        ImageLoader.getInstance().displayImage(
                styles.get(position).getUrl(), secondViewHolder.secondIv, ResourceUtil.getDefaultDialIconOptions());
        // The check mark is drawn from the map, not from the view, so a recycled row always shows
        // the state of the position it now holds.
        if (getIsSelected().get(position)) {
            secondViewHolder.secondCb.setBackgroundResource(R.mipmap.blue_gou);
        } else {
            secondViewHolder.secondCb.setBackgroundResource(R.mipmap.blue_gou_no);
        }
        // The listener captures this bind's position. notifyDataSetChanged rebinds every row,
        // which replaces these listeners with ones for the current positions.
        secondViewHolder.secondLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tapped row and clears the rest: tapping row 2 while row 0 is picked
                // leaves only row 2 true, and tapping row 2 again leaves none true.
                for (int i = 0; i < styles.size(); i++) {
                    if (i == position) {
                        boolean state = getIsSelected().get(i);
                        getIsSelected().put(i, !state);
                    } else {
                        getIsSelected().put(i, false);
                    }
                }
                for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
                    System.out.println("dev watch 2 key:" + entry.getKey() + " value:" + entry.getValue());
                }
                System.out.println("dev watch click item position:" + position);
                // The listener is optional; the map is updated and the list redrawn whether or not
                // one is set.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position, styles.get(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_style,
                parent, false);
        return new SecondViewHolder(itemView);
    }

    /**
     * ButterKnife fills the fields from the row view in the constructor, so they are ready before
     * any bind.
     */
    class SecondViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.lay_item_watch_style_check)
        LinearLayout secondLay;
        @BindView(R2.id.tv_item_watch_style_name)
        TextView secondTv;
        @BindView(R2.id.iv_item_watch_style)
        ImageView secondIv;
        @BindView(R2.id.cb_item_watch_style_check)
        ImageView secondCb;

        public SecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Receives the tapped position and its WatchStyleInfo. It fires on every tap, including one
     * that clears the selection.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object com);
    }

}
