/*
 * Binds LoginActivity's four login entries, its protocol checkbox and its protocol text. Every
 * clickable view forwards to the activity's single onViewClicked. Each lookup is required and
 * throws IllegalStateException on a missing id or a wrong type, so binding must run after the
 * layout is set. unbind clears the activity's fields, then detaches and drops the listened views,
 * and can run only once.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds LoginActivity's views by id and sends their clicks to the annotated handler.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private LoginActivity target;

  /**
   * These views are kept so unbind can remove their listeners after the activity's own fields are
   * cleared.
   */
  private View llWXLoginView;

  private View llQQLoginView;

  private View llMobileLoginView;

  private View llTouristView;

  private View tvRegisterProtocolView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. All five share onViewClicked,
   * which must branch on the clicked view's id.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each login entry must be a LinearLayout, or castView throws.
    view = Utils.findRequiredView(source, R.id.llWXLogin, "field 'llWXLogin' and method 'onViewClicked'");
    target.llWXLogin = Utils.castView(view, R.id.llWXLogin, "field 'llWXLogin'", LinearLayout.class);
    llWXLoginView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has run
    // once more after the last accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQQLogin, "field 'llQQLogin' and method 'onViewClicked'");
    target.llQQLogin = Utils.castView(view, R.id.llQQLogin, "field 'llQQLogin'", LinearLayout.class);
    llQQLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMobileLogin, "field 'llMobileLogin' and method 'onViewClicked'");
    target.llMobileLogin = Utils.castView(view, R.id.llMobileLogin, "field 'llMobileLogin'", LinearLayout.class);
    llMobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTourist, "field 'llTourist' and method 'onViewClicked'");
    target.llTourist = Utils.castView(view, R.id.llTourist, "field 'llTourist'", LinearLayout.class);
    llTouristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbRegisterProtocol gets no listener here, so its checked state is only read by the activity.
    target.cbRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.cbRegisterProtocol, "field 'cbRegisterProtocol'", CheckBox.class);
    // tvRegisterProtocol has no activity field; this binding field is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tvRegisterProtocol, "method 'onViewClicked'");
    tvRegisterProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second call, whose view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWXLogin = null;
    target.llQQLogin = null;
    target.llMobileLogin = null;
    target.llTourist = null;
    target.cbRegisterProtocol = null;

    // Each listener captures the activity, so detaching it drops the view's link to the activity.
    llWXLoginView.setOnClickListener(null);
    llWXLoginView = null;
    llQQLoginView.setOnClickListener(null);
    llQQLoginView = null;
    llMobileLoginView.setOnClickListener(null);
    llMobileLoginView = null;
    llTouristView.setOnClickListener(null);
    llTouristView = null;
    tvRegisterProtocolView.setOnClickListener(null);
    tvRegisterProtocolView = null;
  }
}
