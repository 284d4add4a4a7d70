/*
 * Declares one method taking an item view type and a BelbeVexItem.
 */
package app.ui.drag;

import app.belbevex.BelbeVexItem;

public interface ItemBinder {
    void bindItem(int itemViewType, BelbeVexItem item);
}
