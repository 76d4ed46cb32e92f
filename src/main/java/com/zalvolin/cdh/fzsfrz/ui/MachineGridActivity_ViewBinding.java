/*
 * Connects MachineGridActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the root. Each lookup fails if the id is missing or the view has the wrong type, and the failure
 * message names the field. Both like buttons route clicks through a debouncing listener to
 * onViewClicked. Their views are kept so that unbind can remove those listeners.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class MachineGridActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null target marks the binding as already undone.
   */
  private MachineGridActivity target;

  private View btnLikeView;
  private View btnUnlikeView;

  public MachineGridActivity_ViewBinding(MachineGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MachineGridActivity_ViewBinding(final MachineGridActivity target, View source) {
    this.target = target;

    View view;
    target.tvDollName = Utils.findRequiredViewAsType(source, R.id.tvDollName, "field 'tvDollName'", TextView.class);
    target.tvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tvNeedMoney, "field 'tvNeedMoney'", TextView.class);
    target.tvRoomCount = Utils.findRequiredViewAsType(source, R.id.tvRoomCount, "field 'tvRoomCount'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", MyGridView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType,
    // because the raw view is also needed for the click listener.
    view = Utils.findRequiredView(source, R.id.btnLike, "field 'btnLike' and method 'onViewClicked'");
    target.btnLike = Utils.castView(view, R.id.btnLike, "field 'btnLike'", Button.class);
    btnLikeView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUnlike, "field 'btnUnlike' and method 'onViewClicked'");
    target.btnUnlike = Utils.castView(view, R.id.btnUnlike, "field 'btnUnlike'", Button.class);
    btnUnlikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MachineGridActivity target = this.target;
    // A second call to unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDollName = null;
    target.tvNeedMoney = null;
    target.tvRoomCount = null;
    target.refreshView = null;
    target.btnLike = null;
    target.btnUnlike = null;
    target.scrollView = null;
    target.refreshLayout = null;

    // The anonymous listeners capture the target activity, so removing them stops the buttons from
    // keeping it reachable.
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
    btnUnlikeView.setOnClickListener(null);
    btnUnlikeView = null;
  }
}
