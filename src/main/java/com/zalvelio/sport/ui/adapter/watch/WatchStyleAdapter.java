/*
 * Lists watch-face styles in a RecyclerView with one selected style at a time. Position 0 uses its
 * own layout, and it is the only row whose image can be clicked to hand the style to a click
 * listener; later rows load their picture from a URL. Selection is kept in a static
 * position-to-flag map shared by all instances. Tapping a row's check area clears every flag, sets
 * that position, notifies the select listener and rebinds all rows. Binding reads the flag for
 * each position, so the map needs a key for every position shown.
 */
package com.zalvelio.sport.ui.adapter.watch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.ui.entity.WatchStyleInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述： 表盘样式
 */
public class WatchStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source list; its size is the row count and its indexes are the map keys.
     */
    private List<WatchStyleInfo> styleList;
    /**
     * Static, so a new adapter shares flags with any earlier one; no method in this class clears
     * it.
     */
    private static HashMap<Integer, Boolean> checkedMap = new HashMap<Integer,Boolean>();

    public static HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    private Context context;

    private final int viewTypeFirst = 1;
    private final int viewTypeSecond = 2;

    public WatchStyleAdapter(Context context, List<WatchStyleInfo> styleList) {
        this.context = context;
        this.styleList = styleList;
        initCheckedState();
    }

    /**
     * Writes false for keys 0 to size - 1 without clearing first. Every earlier flag below size is
     * reset, but keys above that, left by an earlier and longer list, stay in the map.
     */
    private void initCheckedState() {
        for (int i = 0; i < styleList.size(); i++) {
            getCheckedMap().put(i,false);
        }
    }

    @Override
    public int getItemCount() {
        return styleList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only position 0 gets the first layout; with 4 styles, positions 1 to 3 use the second.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeFirst;
        }
        else {
            return viewTypeSecond;
        }
    }


    /**
     * The select listener fires from either row type's check area with the position and true. The
     * click listener fires only from the first row's image and receives the WatchStyleInfo.
     */
    private OnStyleSelectListener styleSelectListener;
    private OnStyleClickListener styleClickListener;

    public void setStyleSelectListener(OnStyleSelectListener styleSelectListener){
        this.styleSelectListener = styleSelectListener;
    }
    public void setStyleClickListener(OnStyleClickListener styleClickListener){
        this.styleClickListener = styleClickListener;
    }

    public interface OnStyleSelectListener{
        public void onStyleSelected(int position,Object object);
    }

    public interface OnStyleClickListener{
        public void onStyleClicked(int position,Object object);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof SecondViewHolder) {
            SecondViewHolder secondViewHolder = (SecondViewHolder) viewHolder;
            // Row text comes from getWatchName, and the picture comes from getUrl through the
            // shared image loader with the default dial icon options.
            secondViewHolder.secondTv.setText(styleList.get(position).getWatchName());
            // For an empty URL ImageLoader cancels the pending load and clears the picture.
            ImageLoader.getInstance().displayImage(styleList.get(position).getUrl(), secondViewHolder.secondIv, ResourceUtil.getDefaultDialIconOptions());
            // Unboxing the stored flag needs a key for this position.
            if (getCheckedMap().get(position)){
                secondViewHolder.secondCb.setBackgroundResource(R.mipmap.blue_gou);
            }
            else {
                secondViewHolder.secondCb.setBackgroundResource(R.mipmap.blue_gou_no);
            }
            // Set again on every bind so the captured position stays current after
            // notifyDataSetChanged.
            secondViewHolder.secondLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing all flags before setting one keeps the selection single. With 4
                    // styles and a tap on position 2, keys 0 to 3 become false and then key 2
                    // becomes true.
                    for (int i = 0; i < styleList.size(); i++) {
                        getCheckedMap().put(i,false);
                    }
                    getCheckedMap().put(position,true);
                    if(styleSelectListener != null){
                        styleSelectListener.onStyleSelected(position, true);
                    }
                    EZLog.d("jdoe notifyDataSetChanged 222");
                    // Rebinds every row so the old mark turns off.
                    notifyDataSetChanged();
                }
            });
        }
        else if(viewHolder instanceof FirstViewHolder){
            FirstViewHolder firstViewHolder = (FirstViewHolder) viewHolder;
            // Only the name is set for the first row; nothing here loads into firstIv, whose click
            // reports the style itself.
            firstViewHolder.firstTv.setText(styleList.get(position).getWatchName());
            firstViewHolder.firstIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("jdoe watch click item position:" + position);
                    if(styleClickListener != null){
                        // Unlike the select listener, this passes the WatchStyleInfo at the
                        // position and leaves the selection map unchanged.
                        styleClickListener.onStyleClicked(position, styleList.get(position));
                    }
                }
            });

            if (getCheckedMap().get(position)){
                firstViewHolder.firstCb.setBackgroundResource(R.mipmap.blue_gou);
            }
            else {
                firstViewHolder.firstCb.setBackgroundResource(R.mipmap.blue_gou_no);
            }
            // Same single-selection update as the later rows: reset all flags, set this one,
            // notify, then redraw.
            firstViewHolder.firstLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < styleList.size(); i++) {
                        getCheckedMap().put(i,false);
                    }
                    getCheckedMap().put(position,true);
                    if(styleSelectListener != null){
                        styleSelectListener.onStyleSelected(position, true);
                    }
                    EZLog.d("jdoe notifyDataSetChanged 111");
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holder for position 0, whose fields are filled by ButterKnife through the generated binding
     * class.
     */
    class FirstViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_item_watch_style_name_first)
        TextView firstTv;

        @BindView(R2.id.iv_item_watch_style_first)
        ImageView firstIv;

        @BindView(R2.id.cb_item_watch_style_check_first)
        ImageView firstCb;

        @BindView(R2.id.lay_item_watch_style_check_first)
        LinearLayout firstLay;

        public FirstViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for later positions; it uses the same item_watch_style ids as WatchSetAdapter's theme
     * rows.
     */
    class SecondViewHolder extends RecyclerView.ViewHolder {
        private ImageViewAware imageAware;

        @BindView(R2.id.tv_item_watch_style_name)
        TextView secondTv;

        @BindView(R2.id.iv_item_watch_style)
        ImageView secondIv;

        @BindView(R2.id.cb_item_watch_style_check)
        ImageView secondCb;

        @BindView(R2.id.lay_item_watch_style_check)
        LinearLayout secondLay;

        public SecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageAware = new ImageViewAware(secondIv);
        }
    }

    /**
     * Any view type other than viewTypeFirst yields the second layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == viewTypeFirst) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_watch_style_first, viewGroup, false);
            return new FirstViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_watch_style, viewGroup, false);
            return new SecondViewHolder(view);
        }
    }
}
