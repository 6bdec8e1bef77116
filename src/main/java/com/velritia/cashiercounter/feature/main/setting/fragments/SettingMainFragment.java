/*
 * Builds the settings screen: a list of section titles beside a ViewPager of four setting pages.
 * Tapping a title at position pos moves the pager to page pos. The pager is built in
 * onViewCreated, and the title list is built when BaseFragment calls lazyLoad.
 */
package com.velritia.cashiercounter.feature.main.setting.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;

import app.adapter.OnSelectListener;
import app.adapter.SettingTitleAdapter;
import app.adapter.TabPagerAdapter;

import app.databinding.SettingMainBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingMainFragment extends BaseFragment {
    /**
     * Each title's position is used directly as a page index, and the same array is passed to
     * TabPagerAdapter as the page titles.
     */
    private static final String[] titles = new String[]{"门店信息", "小票打印机"
            , "系统设置", "关于系统"};

    private SettingMainBinding binding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPager();
    }

    @Override
    public void lazyLoad() {
        initMenu();
    }

    private void initMenu() {
        initMenuList();
    }

    private void initMenuList() {
        SettingTitleAdapter adapter = new SettingTitleAdapter(getContext(), Arrays.asList(titles));
        adapter.setOnItemClickListener(new OnSelectListener<String>() {
            @Override
            public void onSelect(String item, int pos) {
                binding.viewPager.setCurrentItem(pos);
            }
        });
        ((SimpleItemAnimator) binding.titlesRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.titlesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.titlesRecycler.setAdapter(adapter);
    }

    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new StoreSettingFragment());
        fragments.add(new PrintSettingsFragment());
        fragments.add(new PaySettingFragment());
        fragments.add(new SystemSettingFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count (4) keeps every page alive once created,
        // so switching titles does not recreate their views or their EventBus registration.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
    }
}
