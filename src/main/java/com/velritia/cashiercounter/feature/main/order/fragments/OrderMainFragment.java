/*
 * Hosts the order screen inside a SwipeRefreshLayout. Pull-to-refresh and onVisible are both
 * forwarded to the child fragment placed in R.id.fragment_goods_list. The loading callbacks from
 * the base class are redirected to the swipe spinner instead of other loading UI.
 */
package com.velritia.cashiercounter.feature.main.order.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;

import app.databinding.OrderMainBinding;

public class OrderMainFragment extends BaseFragment {

    private OrderMainBinding binding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs the same path as becoming visible.
                onVisible();
            }
        });
    }

    @Override
    public void onVisible() {
        // Delegates to the child fragment in the fragment_goods_list container, looked up at call
        // time through the child fragment manager.
        BaseFragment goodsListFragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_goods_list);
        goodsListFragment.onVisible();
    }

    @Override
    public void showLoadingMessage(String message) {
        // The message is ignored and only the spinner is shown.
        binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void showLoading() {
        binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Stops the spinner that either pull-to-refresh or showLoading started.
        binding.swipeRefresh.setRefreshing(false);
    }
}
