/*
 * Connects a UserGameLogActivity to its layout. The refresh layout, the message-centre image and
 * the grid are stored in the activity's fields. The message-centre image and the back image both
 * get debounced listeners that call onViewClicked(View) with the tapped view. unbind() nulls the
 * three fields and detaches both listeners, and it may run only once.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.MyGridView;

/**
 * Binds UserGameLogActivity's views by id and sends their clicks to the annotated handler.
 */
public class UserGameLogActivity_ViewBinding implements Unbinder {
  private UserGameLogActivity target;

  private View ivMsgCenterView;

  /**
   * The back image is found only for its click; the activity keeps no field for it.
   */
  private View ivBackView;

  public UserGameLogActivity_ViewBinding(UserGameLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserGameLogActivity_ViewBinding(final UserGameLogActivity target, View source) {
    this.target = target;

    View view;
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", BGARefreshLayout.class);
    // One lookup serves both the field and the listener, so they share the same view object.
    view = Utils.findRequiredView(source, R.id.ivMsgCenter, "field 'ivMsgCenter' and method 'onViewClicked'");
    target.ivMsgCenter = Utils.castView(view, R.id.ivMsgCenter, "field 'ivMsgCenter'", ImageView.class);
    ivMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", MyGridView.class);
    // The description names only the method, so a missing ivBack reports that onViewClicked could
    // not be bound.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserGameLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.ivMsgCenter = null;
    target.rvData = null;

    // Detaching the listeners stops taps from reaching the activity after its fields are nulled.
    ivMsgCenterView.setOnClickListener(null);
    ivMsgCenterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
