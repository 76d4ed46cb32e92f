/*
 * Binds MyCoinActivity's balance text, recharge row and list by id, and routes recharge clicks to
 * onViewClicked through a debouncing listener. unbind nulls the fields, detaches the listener and
 * rejects a second call with IllegalStateException.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

public class MyCoinActivity_ViewBinding implements Unbinder {
  private MyCoinActivity target;

  /**
   * Kept so unbind can detach the recharge click listener.
   */
  private View llRechargeView;

  public MyCoinActivity_ViewBinding(MyCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCoinActivity_ViewBinding(final MyCoinActivity target, View source) {
    this.target = target;

    View view;
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tvMyCoin, "field 'tvMyCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRecharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.llRecharge, "field 'llRecharge'", LinearLayout.class);
    llRechargeView = view;
    // The debouncing listener drops repeat taps within the same frame, so one tap opens a single
    // recharge dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCoinActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyCoin = null;
    target.llRecharge = null;
    target.refreshView = null;

    // Detaching the listener drops the view's reference to the activity.
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
  }
}
