// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: a
// RecyclerView with pull-to-refresh and load-more callbacks, written from the app's calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Pulling down at the top, or refresh(), starts a refresh; showing the last row starts loading
 * the next page. Both last until refreshComplete; setNoMore(true) stops load-more until the next
 * refresh.
 */
public class LRecyclerView extends RecyclerView {

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private LRecyclerViewAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private int[] headerColors;
    private int[] footerColors;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // runs after the layout pass, when the adapter may be notified again
                post(LRecyclerView.this::loadMoreIfLastRowShown);
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            wrapAdapter = (LRecyclerViewAdapter) adapter;
            wrapAdapter.recyclerView = this;
        }
        super.setAdapter(adapter);
        spanHeaderAndFooter();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanHeaderAndFooter();
    }

    private void spanHeaderAndFooter() {
        if (wrapAdapter != null && getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter.isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        showState();
    }

    /**
     * Colour resources of the header: indicator, hint text and background.
     */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        // Unlike the library, whose refresh header draws an indicator in indicatorColor, this stub
        // drops that argument: its header is a text row that keeps only the hint and background
        // colours.
        headerColors = new int[]{hintColor, backgroundColor};
        showState();
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerColors = new int[]{hintColor, backgroundColor};
        showState();
    }

    /**
     * The noNetWork text is ignored here; the library shows it in the footer when a load fails.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        showState();
    }

    public void refresh() {
        if (onRefreshListener != null && !refreshing) {
            refreshing = true;
            noMore = false;
            loadingMore = false;
            showState();
            scrollToPosition(0);
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Ends a refresh or a load-more; count is the number of rows that came in.
     */
    public void refreshComplete(int count) {
        refreshing = false;
        loadingMore = false;
        showState();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        showState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled
                && !canScrollVertically(-1)
                && event.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(event);
    }

    private void loadMoreIfLastRowShown() {
        if (wrapAdapter == null || onLoadMoreListener == null || !loadMoreEnabled || refreshing
                || loadingMore || noMore || wrapAdapter.getItemCount() <= 2
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // the last row of data is on screen
        if (manager.findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            showState();
            onLoadMoreListener.onLoadMore();
        }
    }

    void showState() {
        if (wrapAdapter == null) {
            return;
        }
        if (wrapAdapter.header != null) {
            show(wrapAdapter.header, refreshing, headerColors);
        }
        if (wrapAdapter.footer != null) {
            wrapAdapter.footer.setText(noMore ? noMoreHint : loadingHint);
            show(wrapAdapter.footer, loadMoreEnabled && (loadingMore || noMore), footerColors);
        }
    }

    /**
     * A row that is not shown gets no height, so it takes no room in the list.
     */
    private void show(TextView view, boolean shown, int[] colors) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
        if (colors != null) {
            view.setTextColor(ContextCompat.getColor(getContext(), colors[0]));
            view.setBackgroundColor(ContextCompat.getColor(getContext(), colors[1]));
        }
    }
}
