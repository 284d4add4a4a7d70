/*
 * Callback that receives the position of a clicked list item.
 */
package app.activity.listener;

public interface OnItemClickListener{
    void onItemClick(int position);
}
