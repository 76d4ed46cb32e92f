/*
 * Binds MyDollsActivity's SlidingTabLayout and ViewPager by id, with no click handling. A missing
 * id or wrong type throws IllegalStateException while binding.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds MyDollsActivity's views by id.
 */
public class MyDollsActivity_ViewBinding implements Unbinder {
  private MyDollsActivity target;

  public MyDollsActivity_ViewBinding(MyDollsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Layout ids tabLayout and viewPager map to fields mTabLayout and mViewPager.
   */
  public MyDollsActivity_ViewBinding(MyDollsActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyDollsActivity target = this.target;
    // unbind can run once; a second call throws, and afterwards both fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
