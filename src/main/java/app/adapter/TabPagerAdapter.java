package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.p_2;
import android.support.v4.app.s_2;

import java.util.List;

/**
 * Pager over a fixed list of fragments. Titles are optional and depend on the constructor used.
 */
public class TabPagerAdapter extends s_2 {
  private List<Fragment> fragments;
  private String[] titles;

  public TabPagerAdapter(p_2 fm, List<Fragment> fragments, String[] titles) {
    super(fm);
    this.fragments = fragments;
    this.titles = titles;
  }

  public TabPagerAdapter(p_2 fragmentManager, List<Fragment> fragments) {
    super(fragmentManager);
    this.fragments = fragments;
  }

  @Override
  public Fragment a(int position) {
    return fragments.get(position);
  }

  @Override
  public int b() {
    return fragments.size();
  }

  @Override
  public CharSequence c(int position) {
    // Without titles, the superclass default is returned. With titles, the array needs an entry
    // for every fragment.
    if (titles == null) {
      return super.c(position);
    } else {
      return titles[position];
    }
  }

}
