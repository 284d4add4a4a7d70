/*
 * DragSwipeCallback calls these when a drag or swipe starts and when it ends.
 */
package app.ui.drag;

public interface ItemStateListener {
    void onItemSelected();

    void onItemClear();
}
