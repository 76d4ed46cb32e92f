/*
 * The one-argument constructor binds against the activity's decor view. The two-argument one looks
 * up each required view in source, stores it in the target's fields, and keeps the two clickable
 * views so unbind can clear their listeners. Both clicks go to onViewClicked, which must tell them
 * apart by the view it receives.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds AboutActivity's views by id and sends their clicks to the annotated handler.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvFAQView;

  private View tvUserProtocolView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout throws, with the quoted field name in the message.
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFAQ, "field 'tvFAQ' and method 'onViewClicked'");
    target.tvFAQ = Utils.castView(view, R.id.tvFAQ, "field 'tvFAQ'", TextView.class);
    tvFAQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserProtocol, "field 'tvUserProtocol' and method 'onViewClicked'");
    target.tvUserProtocol = Utils.castView(view, R.id.tvUserProtocol, "field 'tvUserProtocol'", TextView.class);
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws above instead of touching fields already
    // nulled.
    this.target = null;

    target.tvVersionCode = null;
    target.tvFAQ = null;
    target.tvUserProtocol = null;

    // Clearing the listeners drops their references to the activity.
    tvFAQView.setOnClickListener(null);
    tvFAQView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
  }
}
