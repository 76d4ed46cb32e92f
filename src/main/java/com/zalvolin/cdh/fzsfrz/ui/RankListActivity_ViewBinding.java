/*
 * Connects a RankListActivity to its layout. The constructor finds the back image and the
 * rank-title check box under a source view and stores them in the activity's fields. It also sends
 * the back image's clicks to onViewClicked(). unbind() later clears those fields and the listener.
 * The one-argument constructor uses the window's decor view as the source, so it needs the content
 * view to be set already.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds RankListActivity's views by id and sends their clicks to the annotated handler.
 */
public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  /**
   * Kept here so unbind() can still detach the click listener after the activity's own field is
   * nulled.
   */
  private View ivBackView;

  public RankListActivity_ViewBinding(RankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cbRankTitle = Utils.findRequiredViewAsType(source, R.id.cbRankTitle, "field 'cbRankTitle'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.cbRankTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
