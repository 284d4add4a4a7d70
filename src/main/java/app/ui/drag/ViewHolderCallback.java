/*
 * Single-method interface that receives a RecyclerView.ViewHolder.
 */
package app.ui.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {
    void onViewHolderReady(RecyclerView.ViewHolder holder);
}
