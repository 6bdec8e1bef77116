package app.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the goods grids shown in a SwipeRecyclerView: the whole list is shown at once, so the
 * view's load-more footer is switched off on every setData and loadMore.
 */
public abstract class SwipeRecyclerAdapter<B extends ViewDataBinding, T> extends BaseRecyclerAdapter<B, T> {

    protected int clickMode;
    protected int spanCount;

    public SwipeRecyclerAdapter(Context context) {
        super(context, new ArrayList<T>());
    }

    /**
     * Shows a copy of datas, so that filtering items leaves the caller's list alone.
     */
    public void setData(List<T> datas, SwipeRecyclerView recyclerView) {
        items = new ArrayList<>(datas);
        notifyDataReady();
        recyclerView.markNoMoreData();
    }

    /**
     * Redraws the grid and takes taps again: a subclass may start with taps off (clickMode other
     * than 0) until its data is shown.
     */
    public void notifyDataReady() {
        setClickMode(0);
        notifyDataSetChanged();
    }

    /** The "add" tile, shown first in the grid. */
    public void setAddGoodsView(View view) {
        setHeaderView(view);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void loadMore(SwipeRecyclerView recyclerView) {
        recyclerView.markNoMoreData();
    }
}
