/*
 * Stores the tab strip and the view pager found under the fragment's root view in
 * RankCatchFragment's mTabLayout and mViewPager. No click handlers are bound, so unbind() only
 * nulls these two fields, and it throws if they were already cleared.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds RankCatchFragment's views by id.
 */
public class RankCatchFragment_ViewBinding implements Unbinder {
  private RankCatchFragment target;

  public RankCatchFragment_ViewBinding(RankCatchFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankCatchFragment target = this.target;
    // target is the only sign of a live binding, so it is checked and cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
