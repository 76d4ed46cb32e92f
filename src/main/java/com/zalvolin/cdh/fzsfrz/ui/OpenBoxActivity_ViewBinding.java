/*
 * Wires OpenBoxActivity's win-count TextView and refresh grid to their views by id, and clears
 * both on unbind. The one-argument constructor looks them up under the window's decor view.
 * findRequiredViewAsType fails when a view is absent or has the wrong type. After unbind, target
 * is null, so calling unbind a second time throws IllegalStateException.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

public class OpenBoxActivity_ViewBinding implements Unbinder {
  private OpenBoxActivity target;

  public OpenBoxActivity_ViewBinding(OpenBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenBoxActivity_ViewBinding(OpenBoxActivity target, View source) {
    this.target = target;

    target.tvLotteryCount = Utils.findRequiredViewAsType(source, R.id.tvLotteryCount, "field 'tvLotteryCount'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLotteryCount = null;
    target.refreshView = null;
  }
}
