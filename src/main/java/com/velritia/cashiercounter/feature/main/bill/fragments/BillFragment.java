/*
 * Hosts the bill screen's goods list, a child BaseFragment in R.id.fragment_goods_list, inside a
 * pull-to-refresh layout. A pull gesture and onVisible both pass the reload request to that child.
 * Every loading call also drives the refresh spinner, so the spinner follows the child's loads.
 */
package com.velritia.cashiercounter.feature.main.bill.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;

import app.databinding.FragmentBillBinding;

public class BillFragment extends BaseFragment {
    private FragmentBillBinding binding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bill, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the same path as becoming visible, so both reload the child
                // goods list.
                onVisible();
            }
        });
    }

    @Override
    public void onVisible() {
        // The child is looked up on each call rather than cached, so the fragment that is attached
        // at that moment gets the call.
        final BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_goods_list);
        fragment.onVisible();
    }

    @Override
    public void showLoading() {
        // The base loading indicator appears only while the user can see this fragment, but the
        // spinner is always set, so its state still matches the load when the fragment is hidden.
        if (isVisibleToUser()) super.showLoading();
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void showLoadingMessage(String message) {
        if (isVisibleToUser()) super.showLoadingMessage(message);
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (isVisibleToUser()) super.hideLoading();
        binding.refreshLayout.setRefreshing(false);
    }
}
