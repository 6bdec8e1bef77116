/*
 * Shows each store as a tile with its picture and name. The binding only receives the store, so
 * the picture is loaded separately through ImageLoader. A tap hands the store and its index to the
 * listener given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import java.util.List;

import app.databinding.ItemStoreBinding;
import app.util.ImageLoader;

/**
 * The chain's stores as picture tiles with their names; a tap hands the store to the listener.
 */
public class StoreAdapter extends BaseRecyclerAdapter<ItemStoreBinding, Store> {

    public StoreAdapter(Context context, List<Store> items, OnSelectListener<Store> listener) {
        super(context, items);
        setOnItemClickListener(listener);
    }

    @Override
    public BindingViewHolder<ItemStoreBinding> onCreateItemView(ViewGroup parent, int viewType) {
        ItemStoreBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_store, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindItemView(BindingViewHolder<ItemStoreBinding> holder, int position) {
        Store store = items.get(position);
        holder.getBinding().setStore(store);
        // Runs on each bind, so a recycled tile loads its own store's picture. The default store
        // icon resource is passed along with the URL.
        ImageLoader.loadImage(store.getShowimg_id_url(), R.mipmap.ic_store_default, holder.getBinding().imageView);
    }

    @Override
    protected void onItemClick(int which) {
        // Uses the listener set by the constructor.
        onItemClickListener.onSelect(items.get(which), which);
    }
}
