/*
 * Shows sport summary entries in item_sport_info rows, passing each entry's value, title, unit and
 * image to SportInfoViewHolder. setData copies the given entries into the adapter's own Vector and
 * then redraws every row, so later changes to the caller's Vector do not reach the list.
 */
package com.zalvelio.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.listener.SportInfoViewHolder;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.entity.SportInfo;

import java.util.Vector;

/**
 * @Package: com.zalvelio.sport.ui.adapter
 * @ClassName: SportInfoAdapter
 */
public class SportInfoAdapter extends RecyclerView.Adapter<SportInfoViewHolder> {

    private Context context;
    private Vector<SportInfo> infos = new Vector<>();
    private Object lock = new Object();

    public SportInfoAdapter(Context context){
        this.context = context;
    }


    @Override
    public void onBindViewHolder(SportInfoViewHolder holder, int position) {
        // Rows whose position is past the current data are left unbound instead of throwing.
        if (position >= infos.size()) return;
        SportInfo info = infos.get(position);
        // The fifth argument is always null here.
        holder.bind(info.getValue(), infos.get(position).getTitle(), infos.get(position).getUnit(),infos.get(position).getImg(),null);
    }

    @Override
    public SportInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_sport_info, parent, false);
        return new SportInfoViewHolder(view);
    }

    public void  setData(Vector<SportInfo> s){
        // Clear and addAll run under one lock, so two setData calls cannot interleave and mix
        // their entries. Only setData takes this lock.
        synchronized (lock){
            infos.clear();
            infos.addAll(s);
        }
        // Runs outside the lock and refreshes every row, not only the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

}
