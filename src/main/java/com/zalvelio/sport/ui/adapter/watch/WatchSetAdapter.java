/*
 * Shows device watch-face entries and watch sets in one RecyclerView, with a single selection
 * across both lists. Face entries fill the first faceInfos.size() positions with one row layout,
 * and watch sets follow with another. Both getItemViewType and onBindViewHolder split positions at
 * that size, so a later position p reads watchSets at p minus faceInfos.size(). Selection lives in
 * a static position-to-flag map shared by all instances. The constructor resets it, and each row's
 * check area sets exactly one flag true, calls the matching listener and redraws every row.
 * getSelectedWatchSet reads the map back.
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

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.ui.entity.WatchSetInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Watch sets shown after the face entries; a row's index here is its adapter position minus
     * faceInfos.size().
     */
    private List<WatchSetInfo> watchSets;
    /**
     * Device watch-face entries shown first; for these rows the adapter position equals the list
     * index.
     */
    private List<Device.WatchFaceInfo> faceInfos;

    /**
     * This map is static, so every adapter instance shares one set of selection flags keyed by
     * position. A new adapter clears the map and then writes the keys it covers.
     */
    private static HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
    /**
     * View type values returned by getItemViewType and compared in onCreateViewHolder; any value
     * other than viewTypeTheme gets the watch-set layout.
     */
    private final int viewTypeTheme = 1;
    private final int viewTypeDefault = 2;
    private Context context;

    /**
     * Hands out the static map itself, so code outside the adapter reads and can change the same
     * flags the rows render.
     */
    public static HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public WatchSetAdapter(Context context, List<WatchSetInfo> watchSets, List<Device.WatchFaceInfo> faceInfos) {
        this.context = context;
        this.faceInfos = faceInfos;
        this.watchSets = watchSets;
        initCheckedState();
    }
    
    /**
     * Clears the shared map, then writes false for every position from 0 to getItemCount() - 1.
     * For example, 2 faces and 3 sets give keys 0 to 4. Binding unboxes get(position), so every
     * shown position needs a key written here, and both lists must keep their sizes while this
     * adapter is in use.
     */
    private void initCheckedState() {
        getCheckedMap().clear();
    	for (int i = 0; i < faceInfos.size(); i++) {
            getCheckedMap().put(i,false);
    	}
        for (int i = 0; i < watchSets.size(); i++) {
            getCheckedMap().put(faceInfos.size()+i,false);
        }
    }

    @Override
    public int getItemCount() {
        // Face entries first, then watch sets; 2 faces and 3 sets give 5 rows.
        return faceInfos.size() + watchSets.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the stable id.
        return position;
    }

    /**
     * The layout choice here uses faceInfos.size(), the same split that binding uses to pick the
     * data list.
     */
    @Override
    public int getItemViewType(int position) {
        // 表盘信息项使用主题布局
        if (position < faceInfos.size()) {
            return viewTypeTheme;
        }
        else {
            return viewTypeDefault;
        }
    }

    /**
     * Returns the watch set for a true flag, mapping its position back by subtracting
     * faceInfos.size(). With 2 faces, a selected position 4 gives watchSets index 2. Returns null
     * when no flag is true. After a click only one flag is true, so the map's unordered iteration
     * does not change the result.
     */
    public WatchSetInfo getSelectedWatchSet(){
        for(Map.Entry<Integer,Boolean> entry :getCheckedMap().entrySet()){
            if(entry.getValue()){
                return watchSets.get(entry.getKey() - faceInfos.size());
            }
        }
        return null;
    }

    /**
     * Set through the setters below. The default listener is called for watch-set rows and the
     * theme listener for face rows. Either may be null, in which case a click only updates the
     * selection and redraws.
     */
    private OnItemSelectListener defaultSelectListener;
    private OnItemSelectListener themeSelectListener;

    public void setDefaultSelectListener(OnItemSelectListener defaultSelectListener){
        this.defaultSelectListener = defaultSelectListener;
    }
    public void setThemeSelectListener(OnItemSelectListener themeSelectListener){
        this.themeSelectListener = themeSelectListener;
    }

    /**
     * Both click handlers pass the adapter position, not a list index, with the boxed value true
     * as the object.
     */
    public interface OnItemSelectListener{
         void onItemSelected(int postion,Object object);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // 默认表盘绑定
        if(viewHolder instanceof  DefaultWatchViewHolder){
            DefaultWatchViewHolder defaultViewHolder = (DefaultWatchViewHolder) viewHolder;
            // Position minus faceInfos.size() gives the watchSets index. This holder is only
            // created for positions at or past that split.
            defaultViewHolder.tvName.setText(watchSets.get(position - faceInfos.size()).getWatchName());
            // For an empty URL ImageLoader cancels the pending load and clears the picture.
            ImageLoader.getInstance().displayImage(watchSets.get(position - faceInfos.size()).getUrlBg(), defaultViewHolder.ivImgBg, ResourceUtil.getDefaultDialIconOptions());
            ImageLoader.getInstance().displayImage(watchSets.get(position - faceInfos.size()).getUrlFg(), defaultViewHolder.ivImgFg, ResourceUtil.getDefaultDialIconOptions());
            // Picks the checked or unchecked mark from the shared map; unboxing needs the key that
            // initCheckedState wrote for this position.
            if (getCheckedMap().get(position)){
                defaultViewHolder.ivGou.setBackgroundResource(R.mipmap.blue_gou);
            }
            else {
                defaultViewHolder.ivGou.setBackgroundResource(R.mipmap.blue_gou_no);
            }
            // A new listener is set on every bind so that it captures the current position.
            // Because a click calls notifyDataSetChanged, all rows rebind and pick up fresh
            // positions and marks.
            defaultViewHolder.layCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EZLog.d("jdoe layCheck default click ---position:" + position);
                    // Resetting every key before setting one keeps at most one row selected across
                    // both lists, so picking a watch set also clears a selected face entry.
                    for (int i = 0; i < faceInfos.size(); i++) {
                        getCheckedMap().put(i,false);
                    }
                    for (int i = 0; i < watchSets.size(); i++) {
                        getCheckedMap().put(faceInfos.size()+i,false);
                    }
                    getCheckedMap().put(position,true);
                    if(defaultSelectListener != null){
                        // Passes the adapter position, so a listener that needs the watchSets
                        // index must subtract faceInfos.size().
                        defaultSelectListener.onItemSelected(position, true);
                    }
                    // Redraws every row so the previously selected row loses its mark.
                    notifyDataSetChanged();
                }
            });
        }
        // 主题绑定
        else if(viewHolder instanceof ThemeViewHolder){
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
            // Face rows read faceInfos directly by position because they occupy the first indexes.
            themeViewHolder.tv_name.setText(faceInfos.get(position).getName());
            // For an empty URL ImageLoader cancels the pending load and clears the picture.
            ImageLoader.getInstance().displayImage(faceInfos.get(position).getUrl(), themeViewHolder.iv_img, ResourceUtil.getDefaultDialIconOptions());
            if (getCheckedMap().get(position)){
                themeViewHolder.iv_gou.setBackgroundResource(R.mipmap.blue_gou);
            }
            else {
                themeViewHolder.iv_gou.setBackgroundResource(R.mipmap.blue_gou_no);
            }
            themeViewHolder.lay_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EZLog.d("jdoe layCheck theme click ---position:" + position);
                    // Same full reset as for watch-set rows; picking a face entry clears any
                    // selected watch set.
                    for (int i = 0; i < faceInfos.size(); i++) {
                        getCheckedMap().put(i,false);
                    }
                    for (int i = 0; i < watchSets.size(); i++) {
                        getCheckedMap().put(faceInfos.size()+i,false);
                    }
                    getCheckedMap().put(position,true);
                    if(themeSelectListener != null){
                        // For face rows the adapter position passed here equals the faceInfos
                        // index.
                        themeSelectListener.onItemSelected(position, true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holder for face rows. ButterKnife.bind fills the annotated fields through the generated
     * binding class, so these ids must exist in item_watch_style.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageViewAware imageAware;

        @BindView(R2.id.tv_item_watch_style_name)
        TextView tv_name;

        @BindView(R2.id.iv_item_watch_style)
        ImageView iv_img;

        @BindView(R2.id.cb_item_watch_style_check)
        ImageView iv_gou;

        @BindView(R2.id.lay_item_watch_style_check)
        LinearLayout lay_check;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageAware = new ImageViewAware(iv_img);
        }
    }

    /**
     * Holder for watch-set rows, with separate background and foreground image views filled from
     * two URLs of the same watch set.
     */
    class DefaultWatchViewHolder extends RecyclerView.ViewHolder {
        private ImageViewAware bgImageAware;
        private ImageViewAware fgImageAware;

        @BindView(R2.id.tv_item_watch_set_name)
        TextView tvName;

        @BindView(R2.id.iv_item_watch_set_img_bg)
        ImageView ivImgBg;

        @BindView(R2.id.iv_item_watch_set_img_fg)
        ImageView ivImgFg;

        @BindView(R2.id.cb_item_watch_set_check)
        ImageView ivGou;

        @BindView(R2.id.lay_item_watch_set_check)
        LinearLayout layCheck;


        public DefaultWatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bgImageAware = new ImageViewAware(ivImgBg);
            fgImageAware = new ImageViewAware(ivImgFg);
        }
    }


    /**
     * viewTypeTheme inflates item_watch_style and every other type inflates item_watch_set.
     * Passing false for attachToRoot leaves attaching to the RecyclerView while still using the
     * parent's layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == viewTypeTheme) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_watch_style, viewGroup, false);
            return new ThemeViewHolder(view);
        } else  {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_watch_set, viewGroup, false);
            return new DefaultWatchViewHolder(view);
        }
    }
}
