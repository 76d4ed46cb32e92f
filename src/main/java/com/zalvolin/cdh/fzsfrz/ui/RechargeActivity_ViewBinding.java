/*
 * Connects RechargeActivity's views for ButterKnife. The constructor finds each bound view in the
 * given root, writes it into the activity's field and attaches click listeners that call the
 * activity's OnClick; unbind undoes all of that. The one-argument constructor uses the window's
 * decor view as root, so it must run after setContentView. The two clickable views are kept in
 * fields only so unbind can detach their listeners.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View rlMonthView;
  private View rlWeekView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tvMonthTitle'", TextView.class);
    target.tvMonthIntro = Utils.findRequiredViewAsType(source, R.id.tv_month_intro, "field 'tvMonthIntro'", TextView.class);
    target.tvMonthFee = Utils.findRequiredViewAsType(source, R.id.tv_month_fee, "field 'tvMonthFee'", TextView.class);
    target.tvMonthPay = Utils.findRequiredViewAsType(source, R.id.tv_month_pay, "field 'tvMonthPay'", TextView.class);
    target.tvWeekTitle = Utils.findRequiredViewAsType(source, R.id.tv_week_title, "field 'tvWeekTitle'", TextView.class);
    target.tvWeekIntro = Utils.findRequiredViewAsType(source, R.id.tv_week_intro, "field 'tvWeekIntro'", TextView.class);
    target.tvWeekFee = Utils.findRequiredViewAsType(source, R.id.tv_week_fee, "field 'tvWeekFee'", TextView.class);
    target.tvWeekPay = Utils.findRequiredViewAsType(source, R.id.tv_week_pay, "field 'tvWeekPay'", TextView.class);
    target.llVipView = Utils.findRequiredViewAsType(source, R.id.ll_vip_view, "field 'llVipView'", LinearLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_month_view, "method 'OnClick'");
    rlMonthView = view;
    // The debouncing listener ignores a click that comes right after one it has just passed on, so
    // a quick double tap on the card reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_week_view, "method 'OnClick'");
    rlWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.tvBalance = null;
    target.tvMonthTitle = null;
    target.tvMonthIntro = null;
    target.tvMonthFee = null;
    target.tvMonthPay = null;
    target.tvWeekTitle = null;
    target.tvWeekIntro = null;
    target.tvWeekFee = null;
    target.tvWeekPay = null;
    target.llVipView = null;
    target.ivPhoto = null;

    // Listeners are removed so the views no longer point back to the activity through the
    // anonymous classes.
    rlMonthView.setOnClickListener(null);
    rlMonthView = null;
    rlWeekView.setOnClickListener(null);
    rlWeekView = null;
  }
}
