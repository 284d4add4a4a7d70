/*
 * RecyclerView adapter for an ordered list of sport entries that can be edited by dragging,
 * swiping and a remove button. Touching a row's handle passes that row's holder to the
 * ViewHolderCallback. The drag layer then calls onItemMoved and onItemSwiped, which edit the
 * backing list in place. The remove button is shown only for deletable entries; it takes the entry
 * out and hands it, with its old position, to the ItemBinder.
 */
package app.belbevex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.sport.common.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.drag.ItemActionListener;
import app.ui.drag.ItemBinder;
import app.ui.drag.ItemStateListener;
import app.ui.drag.ViewHolderCallback;

public class SportSelectAdapter extends RecyclerView.Adapter<SportSelectAdapter.SportSelectViewHolder> implements ItemActionListener {

	/**
	 * Backing list in display order; getItems returns this same instance, so edits made through it
	 * trigger no notify.
	 */
	private final List<BelbeVexItem> items = new ArrayList<>();

	private ViewHolderCallback dragHelper;

	private ItemBinder listener;

	public SportSelectAdapter(Context context, ViewHolderCallback dragHelper, ItemBinder listener) {
		this.dragHelper = dragHelper;
		this.listener = listener;
	}

	/**
	 * 删除Item
	 * @param position item索引位置
     */
	@Override
	public void onItemSwiped(int position) {
		items.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public boolean onItemMoved(int fromPosition, int toPosition) {
		// Exchanges only the two slots, e.g. [A,B,C] moving 0 to 1 gives [B,A,C], while a direct
		// jump from 0 to 2 gives [C,B,A].
		Collections.swap(items, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class SportSelectViewHolder extends RecyclerView.ViewHolder implements ItemStateListener {
		public final ImageView deleteButton;
		public final ImageView typeIcon;
		public final TextView nameView;
		public final ImageView handleView;

        public SportSelectViewHolder(View view) {
            super(view);
			deleteButton = (ImageView) view.findViewById(R.id.iv_del);
			typeIcon = (ImageView) view.findViewById(R.id.iv_sport_type);
			nameView = (TextView) view.findViewById(R.id.tv_sport_name);
			handleView = (ImageView) view.findViewById(R.id.iv_handle);
        }

		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear() {
			itemView.setBackgroundColor(0);
		}
	}

	public void addItem(BelbeVexItem item){
		items.add(item);
		notifyDataSetChanged();
	}

	public List<BelbeVexItem> getItems(){
		return items;
	}

	@Override
	public void onBindViewHolder(final SportSelectViewHolder holder, final int position) {
		BelbeVexItem item = items.get(position);
		holder.nameView.setText(item.getName());
		holder.typeIcon.setBackgroundResource(item.getIconRes());

		if (item.isDeletable()){
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setBackgroundResource(R.mipmap.ic_reduce_red);
		}else {
			// INVISIBLE rather than GONE keeps the button's space, so names stay aligned with
			// those in deletable rows.
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}

		//为拖动把手设置Touch监听
		holder.handleView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Acts only on the first touch-down; returning false leaves the event unconsumed
				// for the view.
				if (MotionEventCompat.getActionMasked(motionEvent)
						== MotionEvent.ACTION_DOWN) {
					dragHelper.onViewHolderReady(holder);
				}
				return false;
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the holder's current position because the bound one goes stale after moves
				// or removals; NO_POSITION means the row is detached, so the tap is ignored.
				int position = holder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				BelbeVexItem item = items.get(position);
				items.remove(position);
				// Refreshes the whole list; the listener gets the item's index from before
				// removal.
				notifyDataSetChanged();
				if (listener != null){
					listener.bindItem(position, item);
				}
			}
		});
	}

	@Override
	public SportSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_sport_order, parent, false);
		return new SportSelectViewHolder(view);
	}

	/**
	 * Appends without notifying, so the new rows appear only after a later notify or rebind.
	 */
	public void addItems(List<BelbeVexItem> sortItems) {
		items.addAll(sortItems);
	}

}
