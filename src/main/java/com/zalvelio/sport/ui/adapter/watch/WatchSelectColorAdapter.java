/*
 * Offers a fixed palette of colours as round swatches, lets the user pick at most one, and turns
 * the pick into a compact colour code. Selection is a map from palette index to flag, all false at
 * construction. Each tap toggles the tapped index, clears the others and redraws the list.
 * getSelectedColorValue reads the map, records the chosen colour string and packs it into six
 * bits; getSelectedColorName then returns that recorded string.
 */
package com.zalvelio.sport.ui.adapter.watch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.view.circle.Circle;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.HashMap;
import java.util.Map;

public class WatchSelectColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keyed by palette index, one entry per colour; at most one value is true after any tap.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * Both the row count and the swatch colours come from this array, so adding an entry adds a
     * row and its selection slot.
     */
    private String colors[] = {"#00FFFF", "#55FFFF", "#AAFF00", "#FFFFFF", "#0000FF", "#0000AD", "#000057", "#000000", "#004DFF", "#0052AD", "#005555", "#005600", "#00A8FF", "#00AAAB", "#00AB51", "#00AC00", "#FF50AA", "#FF5350", "#FF5400", "#FF0000",
    };
    /**
     * Updated only by getSelectedColorValue, so it stays empty until that method has found a
     * selection.
     */
    private String selectedColorName = "";
    private Context context;

    public WatchSelectColorAdapter(Context context) {
        super();
        System.out.println("dev watch WatchSelectColorAdapter context");
        this.context = context;
        initSelectState();

    }

    private void initSelectState() {
        System.out.println("dev watch initDate getIsSelected().put false");
        for (int i = 0; i < colors.length; i++) {
            getIsSelected().put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Keeps the top two bits of each channel and packs them as red, green, blue into 0–63. For
     * example, #AAFF00 gives red 170>>6=2, green 255>>6=3 and blue 0>>6=0, so the result is
     * (2<<4)|(3<<2)|0 = 44. Returns -1 when no colour is selected, leaving selectedColorName
     * unchanged.
     */
    public int getSelectedColorValue() {
        for (Map.Entry<Integer, Boolean> entry : getIsSelected().entrySet()) {
            if (entry.getValue()) {
                selectedColorName = colors[entry.getKey()];
                int color = Color.parseColor(selectedColorName);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);

                String redHxStr = Integer.toHexString(red);
                String greenHxStr = Integer.toHexString(green);
                String blueHxStr = Integer.toHexString(blue);
                int result = ((red >> 6) << 4) | ((green >> 6) << 2) | (blue >> 6);
                EZLog.d("dev color: " + color + " red: " + red + " green:" + green + " blue:" + blue
                        + " redHxStr: " + redHxStr + " greenHxStr:"+greenHxStr + " blueHxStr:"+blueHxStr+ " result:"+result);
                return result;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public String getSelectedColorName() {
        return selectedColorName;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The check mark follows the map, so a recycled row shows the state of its current index.
        if (getIsSelected().get(position)) {
            viewHolder.ivGou.setBackgroundResource(R.mipmap.blue_gou);
        } else {
            viewHolder.ivGou.setBackgroundResource(R.mipmap.blue_gou_no);
        }

        // A new 90×90 bitmap filled with the row's colour is made on every bind and handed to the
        // Circle view.
        Bitmap bg = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        bg.eraseColor(Color.parseColor(colors[position]));
        viewHolder.ivBg.setImageBitmap(bg);

        // Tapping the selected swatch clears it, and tapping another selects it alone.
        // notifyDataSetChanged then rebinds all rows, so check marks and captured positions are
        // refreshed.
        viewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < colors.length; i++) {
                    if (i == position) {
                        boolean state = getIsSelected().get(i);
                        getIsSelected().put(i, !state);
                    } else {
                        getIsSelected().put(i, false);
                    }
                }
                System.out.println("dev watch initDate getIsSelected().put true");
                notifyDataSetChanged();                       //更新适配器
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_bg,
                parent, false);
        return new ViewHolder(itemView);

    }

    /**
     * ButterKnife binds the fields in the constructor, before the first onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.lay_item_watch_bg_color)
        LinearLayout frameLayout;
        @BindView(R2.id.iv_item_watch_bg_color_gou)
        ImageView ivGou;
        @BindView(R2.id.iv_item_watch_bg_color)
        Circle ivBg;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
