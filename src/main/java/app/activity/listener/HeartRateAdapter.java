/*
 * Draws a heart-rate series as a row of vertical bars, one list value per item. Each bar's colour
 * comes from a zone calculator built from the maximum and resting heart rates. Its height is the
 * value, scaled against 230, mapped onto maxValue.
 */
package app.activity.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartRateAdapter extends RecyclerView.Adapter<HeartRateViewHolder> {
    private Context context;
    private List<Integer> values;
    private float maxValue;
    private HeartRateZoneCalculator zoneConverter;
    private List<HeartRateViewHolder> holders = Collections.synchronizedList(new ArrayList<>());
    private int itemWidth = 0;

    public HeartRateAdapter(Context context, int maxHr, int restHr, List<Integer> values, float maxValue) {
        this.context = context;
        this.values = values;
        this.maxValue = maxValue;
        this.zoneConverter = new HeartRateZoneCalculator(maxHr, restHr);
    }

    @Override
    public void onBindViewHolder(HeartRateViewHolder holder, int position) {
        int hr = values.get(position);
        // The zone colour is taken from the raw value, before clamping.
        int zone = zoneConverter.getZoneColor(hr);
        hr = (int) Math.min(230, Math.max(0, hr));
        // Values are clamped to 0 to 230 first; for example, maxValue 200 and hr 115 give
        // round(200 * 115 / 230) = 100.
        int value = Math.round(maxValue * hr / 230);
        holder.setBar(value, zone);
    }

    @Override
    public HeartRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_heartrate, parent, false);
        // Only when a width has been set does each item get that fixed width and the parent's full
        // height; otherwise the layout's own params are kept.
        if (itemWidth != 0) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT );
            view.setLayoutParams(layoutParams);
        }
        HeartRateViewHolder holder = new HeartRateViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
