/*
 * Wraps a RecyclerView in a FrameLayout and adds paged load-more. setAdapter wraps the caller's
 * adapter in WrapperAdapter, which appends one footer row when load-more is enabled and the list
 * is not empty. The scroll listener watches for the last row coming into view and calls
 * OnLoadListener.onLoadMore with currentPage, setting loadingMore so the call happens once. The
 * caller answers through onDataLoaded, onLoadFailed or markNoMoreData, which clear loadingMore,
 * advance or keep the page, and turn the footer on or off. loadMoreEnabled is shared by the scroll
 * check and the footer logic, so toggling it changes the item count.
 */
package com.velritia.cashiercounter.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;

/**
 * 上拉加载更多 RecyclerView
 */

public class SwipeRecyclerView extends FrameLayout {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * loadingMore blocks further triggers while a page request is outstanding. loadMoreEnabled
     * decides both whether scrolling can trigger a load and whether the footer row exists.
     */
    private boolean loadingMore, loadMoreEnabled;
    private OnLoadListener loadListener;
    private WrapperAdapter wrapperAdapter;
    private DataObserver dataObserver;
    /**
     * A single footer view, reused by every footer row the wrapper creates.
     */
    private BaseFooterView footerView;
    /**
     * Optional per-row span lookup, used for non-footer rows when the layout manager is a
     * GridLayoutManager.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Adapter position of the last visible row; it keeps its previous value if the layout manager
     * is of neither handled kind.
     */
    private int lastVisiblePosition = 0;
    /**
     * Page handed to onLoadMore; set to page + 1 by onDataLoaded and kept by onLoadFailed so the
     * same page is requested again.
     */
    private int currentPage = 0;

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化组件视图
     */
    private void initView() {
        loadingMore = false;
        loadMoreEnabled = true;
        footerView = new SimpleFooterView(getContext());
        // Inflating with this as root attaches the layout into this frame, and the RecyclerView is
        // then found inside it.
        recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.layout_swipe_recyclerview, this).findViewById(R.id.RecyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // This can be null if the layout sets no manager. onScrolled reads the manager again each
        // time, so one set later through getRecyclerView is picked up.
        layoutManager = recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Passes each scroll state to the wrapped adapter's setClickMode. This relies on
                // setAdapter having created wrapperAdapter.
                wrapperAdapter.dispatchScrollState(newState);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No check runs while load-more is disabled or a request is outstanding, so
                // onLoadMore fires at most once per request.
                if (!loadMoreEnabled || loadingMore) {
                    return;
                }
                layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Staggered layouts report one last position per span, and the largest of them
                    // is the last visible row.
                    int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                    lastVisiblePosition = findMaxPosition(into);
                }
                // 条目总数足够 && 最后一个可见条目为所有条目中最后一个
                int itemCount = wrapperAdapter == null ? 0 : wrapperAdapter.getItemCount();
                // A load fires only when there are more rows than laid-out children, so a list
                // that fits on screen never triggers. The last visible row must also be the final
                // one, which is the footer while load-more is enabled. E.g. 20 data rows plus the
                // footer give itemCount 21; with 8 children on screen and the last visible
                // position at 20, onLoadMore(currentPage) runs.
                if (itemCount > layoutManager.getChildCount() && lastVisiblePosition == (itemCount - 1)) {
                    if (loadListener != null) {
                        // Set before the callback, so a listener that answers synchronously
                        // through onDataLoaded leaves it cleared rather than overwritten.
                        loadingMore = true;
                        footerView.showLoading();
                        loadListener.onLoadMore(currentPage);
                    }
                }
            }
        });
    }

    /**
     * 设置是否允许加载更多
     *
     * @param enable 是否允许
     */
    public void setLoadMoreEnable(boolean enable) {
        // finishLoadMore runs while loadMoreEnabled is still true, so the row it refreshes is the
        // footer's position.
        if (!enable) {
            finishLoadMore();
        }
        loadMoreEnabled = enable;
    }

    /**
     * 获取 RecyclerView
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 设置加载更多监听器
     *
     * @param loadListener 加载更多监听
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 获取实际布局方式中的最大值
     *
     * @param into 各列位置
     */
    private int findMaxPosition(int[] into) {
        // Assumes at least one span. E.g. {7, 9, 8} gives 9.
        int max = into[0];
        for (int pos : into) {
            if (pos > max) {
                max = pos;
            }
        }
        return max;
    }

    /**
     * 设置布局方式为网格布局时，每个条目所占列数的回调接口
     *
     * @param spanSizeLookup 列数回调
     */
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        // Read on every getSpanSize call of the lookup installed in onAttachedToRecyclerView, so
        // it can be set before or after setAdapter.
        this.spanSizeLookup = spanSizeLookup;
    }

    // 包装 adapter，以便在末尾添加加载更多的尾部
    public void setAdapter(BaseRecyclerAdapter adapter) {
        // A null adapter is ignored, and the current one stays.
        if (adapter != null) {
            if (dataObserver == null) {
                dataObserver = new DataObserver();
            } else if (wrapperAdapter != null) {
                wrapperAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            wrapperAdapter = new WrapperAdapter(adapter);
            recyclerView.setAdapter(wrapperAdapter);
            // The observer is attached to the inner adapter, so that adapter's changes are relayed
            // to the wrapper.
            adapter.registerAdapterDataObserver(dataObserver);
            // Forces a full refresh of the new wrapper.
            dataObserver.onChanged();
        }
    }

    public void finishLoadMore() {
        loadingMore = false;
        if (wrapperAdapter != null) {
            // Rebinds the last row, which is the footer while load-more is enabled.
            wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount() - 1);
        }
    }

    //禁用加载更多
    public void disableLoadMore() {
        // hideLoading only hides the progress bar. The footer row itself goes away because the
        // cleared flag drops it from getItemCount.
        setLoadMoreEnable(false);
        if (footerView != null) {
            footerView.hideLoading();
        }
    }
    //显示页脚错误
    public void showError(CharSequence errorText) {
        // Only the footer's look changes here. loadingMore is left as it is, so the caller still
        // needs finishLoadMore or onLoadFailed before another load can fire.
        if (footerView != null) {
            footerView.showError(errorText);
        }
    }

    /** 数据加载完成时调用
     * @param page  页码
     * @param size  分页大小
     * @param dataNums  数据数量
     */
    public void onDataLoaded(final int page, final int size, final int dataNums){
        // E.g. page 2, size 20, dataNums 20 sets currentPage to 3 and load-more stays enabled.
        // With size 20 and dataNums 25, load-more is disabled and finishLoadMore runs.
        currentPage = page+1;
        loadingMore = false;
        setLoadMoreEnable(size >= dataNums);
    }

    public void onLoadFailed(){
        // Clears loadingMore and rebinds the footer row, so scrolling to the end again can fire
        // onLoadMore.
        finishLoadMore();
    }

    public void markNoMoreData(){
        // Load-more stays off until setLoadMoreEnable(true) or an onDataLoaded call turns it back
        // on.
        disableLoadMore();
    }


    public interface OnLoadListener {
        /**
         * Called on each trigger with the page to fetch. The listener must answer through
         * onDataLoaded, onLoadFailed, finishLoadMore or markNoMoreData; otherwise loadingMore
         * stays set and no further trigger happens.
         */
        void onLoadMore(int currentPage);
    }

    // 数据变更监听
    private class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Each inner adapter change is forwarded to the wrapper with the same positions,
            // because the footer always comes after the data rows.
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // A move is relayed as a removal of itemCount rows at fromPosition.
            wrapperAdapter.notifyItemRangeRemoved(fromPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            wrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

    }

    // Adapter
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        BaseRecyclerAdapter adapter;
        /**
         * View type of the footer row. The inner adapter's view types must differ from it, or
         * onCreateViewHolder would hand those rows a footer holder.
         */
        public static final int TYPE_FOOTER = 0x100;

        public WrapperAdapter(BaseRecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        public boolean isFooter(int pos) {
            // The last position is the footer only while load-more is enabled. When it is
            // disabled, that position is the last data row.
            return loadMoreEnabled && pos == getItemCount() - 1;
        }

        public void dispatchScrollState(int newState) {
            adapter.setClickMode(newState);
        }

        // 根据类型生成 ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (TYPE_FOOTER == viewType) {
                // Every footer holder wraps the same footerView, so the state set by showLoading
                // or showError persists across rebinds.
                return new FooterViewHolder(footerView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        // 绑定数据，绑定事件
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind; its content comes only from calls on footerView.
            if (isFooter(position)) return;
            adapter.onBindViewHolder(holder, position);
        }

        // 返回条目类型
        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) return TYPE_FOOTER;
            return adapter.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            int itemCount = adapter == null ? 0 : adapter.getItemCount();
            // An empty list gets no footer even with load-more on, so an empty list never triggers
            // a load. E.g. 20 items give 21 with load-more enabled and 20 without.
            if (itemCount == 0) return 0;
            return loadMoreEnabled ? itemCount + 1 : itemCount;
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        // StaggeredGridLayoutManager 下让尾部占满整行
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer's layout params are set to full span, so it stretches
            // across all columns.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                if (isFooter(holder.getLayoutPosition())) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
                    layoutParams.setFullSpan(true);
                }
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            adapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Replaces any lookup already set on the grid manager. With span count 3, the footer
            // gets 3, and other rows get the custom lookup's value or 1.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        boolean footer = isFooter(position);
                        if (spanSizeLookup != null && !footer) {//不是尾部的时候
                            return spanSizeLookup.getSpanSize(position);
                        }
                        // The footer gets gridManager.getSpanCount(); data rows get 1 when no custom lookup
                        // is set.
                        return footer ? gridManager.getSpanCount() : 1;
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            // Observers registered on the wrapper, including the RecyclerView's own, are attached
            // to the inner adapter instead, so they hear its notifications directly.
            adapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            adapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            adapter.onViewRecycled(holder);
        }
    }

    // viewholder
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

}
