/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. Moves and swipes go to an
 * ItemActionListener by adapter position, and view holders that implement ItemStateListener are
 * told when a gesture starts and ends. Grid layouts may drag in four directions and never swipe.
 * Other layouts drag vertically and declare horizontal swipes, but isItemViewSwipeEnabled returns
 * false, so the user cannot start a swipe by gesture.
 */
package app.ui.drag;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    private final ItemActionListener listener;

    public DragSwipeCallback(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 根据 LayoutManager 是否是 grid 决定拖动和滑动的方向
        final int dragFlags;
        final int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Returns false for mismatched view types without calling the listener; otherwise the
     * listener's result tells ItemTouchHelper whether the move happened.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //同类型的条目才可以进行移动交换
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        return listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // An idle state marks the end of a gesture, which clearView handles, so only the start of
        // a drag or swipe notifies the holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemStateListener) {
                ((ItemStateListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // For a swipe, fades by distance: on a 400-pixel-wide item, a dX of -100 gives alpha 1 -
        // 100/400 = 0.75, reaching 0 at the full width; the translation is set here instead of by
        // the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // dX 为滑动的距离
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            // Fade out the view as it is swiped out of the parent's bounds
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 这行代码不能省略，不然当取消滑动删除条目后，该条目的透明度依然是0
        viewHolder.itemView.setAlpha(1.0f);
        // Pairs with onItemSelected so a holder can undo its selected look once the gesture ends.
        if (viewHolder instanceof ItemStateListener) {
            ((ItemStateListener) viewHolder).onItemClear();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
