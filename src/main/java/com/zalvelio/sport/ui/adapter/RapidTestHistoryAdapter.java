/*
 * Lists stored rapid-test records, one item_rapid_test_history row each, showing when the test ran
 * and on which device. The adapter keeps the list object it is given, so changes to that list need
 * a notify call from the caller. The holder is an inner (non-static) class so that bind can reach
 * the adapter's context for the device string resource.
 */
package com.zalvelio.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.database.entity.RapidTestDataEntity;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class RapidTestHistoryAdapter extends RecyclerView.Adapter<RapidTestHistoryAdapter.RapidTestHistoryViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor argument, so a null list fails at getItemCount.
     */
    private List<RapidTestDataEntity> entities = new ArrayList<>();

    public RapidTestHistoryAdapter(Context context, List<RapidTestDataEntity> entities){
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(@NonNull RapidTestHistoryViewHolder holder, final int position) {
        holder.bind(this.entities.get(position));
    }

    @Override
    public RapidTestHistoryAdapter.RapidTestHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_rapid_test_history, parent, false);
        return new RapidTestHistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.entities.size();
    }



    class RapidTestHistoryViewHolder extends RecyclerView.ViewHolder{

        private TextView timeView;
        private TextView deviceView;

        public RapidTestHistoryViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.rapid_history_tv_time);
            deviceView = itemView.findViewById(R.id.rapid_history_tv_device);
        }

        public void bind(RapidTestDataEntity entity) {
            // The pattern gives a two-digit year, month and day, then a space, then 24-hour hours
            // and minutes.
            timeView.setText(TimeFormatUtils.formatTimestamp(entity.getTestTimestamp(), "yyMMdd HH:mm"));
            // The device string resource is used as a format template with the device name as its
            // single argument.
            deviceView.setText(String.format(context.getString(R.string.rapid_test_history_device), entity.getDeviceName()));
        }
    }
}
