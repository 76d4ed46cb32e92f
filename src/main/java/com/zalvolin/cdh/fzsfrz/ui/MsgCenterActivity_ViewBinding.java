/*
 * Binds MsgCenterActivity's single refreshView field by id and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    // With no root given, the lookup runs under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
    this.target = target;

    // The view is required, so a missing or mistyped id fails here rather than leaving the field
    // null.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}
