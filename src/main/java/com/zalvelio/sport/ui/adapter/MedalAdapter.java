/*
 * Shows a list of medal records in a RecyclerView, inflating one item_medal row per entry and
 * filling it through MedalViewHolder.bind. The adapter keeps the very list object passed to its
 * constructor, so row count and bound data follow that list, and callers that change it must
 * notify the adapter themselves. A tap on any row is forwarded as that row's position to the
 * listener registered with setOnItemClickListener, if one is set.
 */
package com.zalvelio.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.http.EzonApi;

import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.sport.common.R;

import java.util.ArrayList;
import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, so a null argument fails at the
     * first getItemCount call.
     */
    private List<Medal.MedalInfo> medals = new ArrayList<>();
    private MedalAdapter.OnItemClickListener listener;

    public MedalAdapter(Context context, List<Medal.MedalInfo> medals){
        this.context = context;
        this.medals = medals;
    }

    @Override
    public void onBindViewHolder(MedalViewHolder holder, final int position) {
        holder.bind(this.medals.get(position));
        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MedalAdapter.this.listener != null){
                    MedalAdapter.this.listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_medal, parent, false);
        return new MedalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.medals.size();
    }

    public void setOnItemClickListener(MedalAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class MedalViewHolder extends RecyclerView.ViewHolder{

        private ImageView iconView;
        private TextView timesView;
        private TextView descView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_medal);
            timesView = itemView.findViewById(R.id.tv_times);
            descView = itemView.findViewById(R.id.tv_desTxt);
        }

        public void bind(Medal.MedalInfo medal) {
            // The last argument is true only when the medal's count is zero.
            EzonApi.displayImage(medal.getSmallPath(), iconView, R.mipmap.icon_medal_default_small, medal.getNum() == 0);
            // The count badge appears only for SINGLE medals with a nonzero count; for example a
            // count of 3 shows "x3". Any other type, or a count of zero, hides the badge with GONE
            // so it takes no space.
            if (medal.getType() == Medal.MedalType.SINGLE && medal.getNum()!=0){
                timesView.setVisibility(View.VISIBLE);
                timesView.setText("x"+medal.getNum());
            } else {
                timesView.setVisibility(View.GONE);
            }
            // Zero-count medals are drawn at 30% opacity. Alpha is set on every bind because
            // holders are reused and would otherwise keep a previous row's value.
            iconView.setAlpha(medal.getNum() == 0 ? 0.3f : 1);
            descView.setText(medal.getTitle());
        }
    }
}
