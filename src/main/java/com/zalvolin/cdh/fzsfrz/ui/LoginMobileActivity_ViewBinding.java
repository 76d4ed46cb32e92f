/*
 * Binds LoginMobileActivity's back button, phone and code fields, countdown code button and login
 * button. The three buttons forward clicks to the activity's single onViewClicked. Each required
 * lookup throws IllegalStateException on a missing id or wrong type. unbind clears the fields and
 * listeners and can run only once.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.widget.CountDownButton;

/**
 * Binds LoginMobileActivity's views by id and sends their clicks to the annotated handler.
 */
public class LoginMobileActivity_ViewBinding implements Unbinder {
  private LoginMobileActivity target;

  /**
   * Kept so unbind can remove listeners after the activity's fields are nulled.
   */
  private View ivBackView;

  private View btnVCodeView;

  private View btnLoginView;

  public LoginMobileActivity_ViewBinding(LoginMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the listeners capture it. onViewClicked must branch on the view id to
   * tell back, code and login apart.
   */
  public LoginMobileActivity_ViewBinding(final LoginMobileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edLoginMobile = Utils.findRequiredViewAsType(source, R.id.edLoginMobile, "field 'edLoginMobile'", EditText.class);
    // btnVCode must be the project's CountDownButton, not a plain Button, or castView throws.
    view = Utils.findRequiredView(source, R.id.btnVCode, "field 'btnVCode' and method 'onViewClicked'");
    target.btnVCode = Utils.castView(view, R.id.btnVCode, "field 'btnVCode'", CountDownButton.class);
    btnVCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both edit fields are bound without listeners; their text is read by the activity.
    target.edLoginVCode = Utils.findRequiredViewAsType(source, R.id.edLoginVCode, "field 'edLoginVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginMobileActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edLoginMobile = null;
    target.btnVCode = null;
    target.edLoginVCode = null;
    target.btnLogin = null;

    // Detaching each listener drops the view's link to the activity captured inside it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnVCodeView.setOnClickListener(null);
    btnVCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
