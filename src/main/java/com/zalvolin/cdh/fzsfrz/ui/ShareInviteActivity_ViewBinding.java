/*
 * Connects ShareInviteActivity's two text views and its share button for ButterKnife and sends
 * button clicks to onViewClicked; unbind clears those fields and the listener. The button is
 * looked up once, cast into the activity's btnShare field and also kept here so unbind can detach
 * its click listener.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

public class ShareInviteActivity_ViewBinding implements Unbinder {
  private ShareInviteActivity target;

  private View btnShare;

  @UiThread
  public ShareInviteActivity_ViewBinding(ShareInviteActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareInviteActivity_ViewBinding(final ShareInviteActivity target, View source) {
    this.target = target;

    View view;
    target.tvShareIntroduce = Utils.findRequiredViewAsType(source, R.id.tvShareIntroduce, "field 'tvShareIntroduce'", TextView.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    btnShare = view;
    // The debouncing listener ignores a click that comes right after one it has just passed on, so
    // a fast double tap opens the share menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareInviteActivity target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareIntroduce = null;
    target.tvUserID = null;
    target.btnShare = null;

    btnShare.setOnClickListener(null);
    btnShare = null;
  }
}
