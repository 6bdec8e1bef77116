/*
 * Hosts the seven report pages in a ViewPager, switched by a RadioGroup. Each radio button id sits
 * at the same index as its page in the fragment list, so checking a button moves the pager to that
 * page. All pages are kept alive offscreen.
 */
package com.velritia.cashiercounter.feature.main.statement.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.TabPagerAdapter;
import app.databinding.StatementMainBinding;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表管理主页面
 */
public class StatementMainFragment extends BaseFragment {

    private StatementMainBinding binding;
    /**
     * The order must match the fragment list built in initPager, because a button's index is used
     * as the page index.
     */
    private int[] radioButtonIds = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6};

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statement_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPager();
    }

    private void initPager() {
        // The first button is checked before the listener is set, so this initial check does not
        // trigger a page change.
        binding.radioGroup.check(radioButtonIds[0]);
        // Looks up the checked id's index and shows that page. An id not in the array leaves the
        // pager where it is.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < radioButtonIds.length; i++) {
                if (radioButtonIds[i] == checkedId) {
                    binding.viewPager.setCurrentItem(i);
                    break;
                }
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MemberListFragment());
        fragments.add(new MemberChargeFragment());
        fragments.add(new MemberConsumeFragment());
        fragments.add(new DailyTurnoverFragment());
        fragments.add(new GoodsSellFragment());
        fragments.add(new StockModityFragment());
        fragments.add(new GoodsStockFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so no page is destroyed when another is shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
    }
}
