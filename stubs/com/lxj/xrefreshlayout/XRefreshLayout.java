// Stand-in for XRefreshLayout (com.lxj.xrefreshlayout, not served by any registry): pull down to refresh through
// androidx's SwipeRefreshLayout, and a load-more call when the content is scrolled to its end.
package com.lxj.xrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class XRefreshLayout extends SwipeRefreshLayout {
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Hears the refresh header start, before the refresh listener's onRefresh. */
    public interface OnRefreshHeaderStartListener {
        void onRefreshHeaderStart();
    }

    private OnRefreshListener listener;
    private OnRefreshHeaderStartListener headerStartListener;
    private boolean loadingMore;

    public XRefreshLayout(Context context) {
        super(context);
    }

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(() -> {
            if (headerStartListener != null) {
                headerStartListener.onRefreshHeaderStart();
            }
            if (this.listener != null) {
                this.listener.onRefresh();
            }
        });
    }

    public void setOnRefreshHeaderStartListener(OnRefreshHeaderStartListener listener) {
        headerStartListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        loadMoreAtEnd(recyclerView);
                    }
                }
            });
        } else {
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY) {
                    loadMoreAtEnd(v);
                }
            });
        }
    }

    /** Asks for more once the content cannot scroll further down, until endRefreshing. */
    private void loadMoreAtEnd(View content) {
        if (listener != null && !loadingMore && !isRefreshing() && !content.canScrollVertically(1)) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** Ends a refresh or a load-more. */
    public void endRefreshing() {
        loadingMore = false;
        setRefreshing(false);
    }
}
