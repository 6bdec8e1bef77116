/*
 * Supplies a ViewPager with a fixed list of fragments, one page per fragment. Tab titles come from
 * an optional array.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragments;
  private String[] titles;

  public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
    super(fm);
    this.fragments = fragments;
    this.titles = titles;
  }

  /**
   * Without titles, every page title falls back to the base adapter's.
   */
  public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
    super(fragmentManager);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // When given, the array must have an entry for each fragment position.
    if (titles == null) {
      return super.getPageTitle(position);
    } else {
      return titles[position];
    }
  }

}
