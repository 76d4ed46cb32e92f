/*
 * Finds the tab strip and the view pager under the given root view and stores them in
 * RankMoneyFragment's mTabLayout and mViewPager. With no listeners bound, unbind() just nulls both
 * fields, and it refuses a second call.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds RankMoneyFragment's views by id.
 */
public class RankMoneyFragment_ViewBinding implements Unbinder {
  private RankMoneyFragment target;

  public RankMoneyFragment_ViewBinding(RankMoneyFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankMoneyFragment target = this.target;
    // Throwing here makes a repeated unbind visible instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
