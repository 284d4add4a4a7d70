/*
 * Receives adapter positions from DragSwipeCallback; onItemMoved's result becomes onMove's answer.
 */
package app.ui.drag;

public interface ItemActionListener {
    boolean onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
