/*
 * Connects a VIPIntroActivity to its layout. The list with id rv_data goes into rvData and the
 * submit text with id tv_vip_submit goes into tvVipSubmit. A tap on the submit text calls
 * onClick(View) with that view. unbind() clears both fields and the listener, and throws if it is
 * called twice.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds VIPIntroActivity's views by id and sends their clicks to the annotated handler.
 */
public class VIPIntroActivity_ViewBinding implements Unbinder {
  private VIPIntroActivity target;

  private View tvVipSubmitView;

  public VIPIntroActivity_ViewBinding(VIPIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIPIntroActivity_ViewBinding(final VIPIntroActivity target, View source) {
    this.target = target;

    View view;
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_submit, "field 'tvVipSubmit' and method 'onClick'");
    target.tvVipSubmit = Utils.castView(view, R.id.tv_vip_submit, "field 'tvVipSubmit'", TextView.class);
    tvVipSubmitView = view;
    // DebouncingOnClickListener drops taps that follow right after an accepted one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VIPIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.tvVipSubmit = null;

    tvVipSubmitView.setOnClickListener(null);
    tvVipSubmitView = null;
  }
}
