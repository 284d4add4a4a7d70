package tablayout;

/** Hears a CommonTabLayout: onTabSelect when another tab is chosen, onTabReselect for the current one. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
