/*
 * Binds MyDollsChipActivity's refreshView field to its view and later clears it. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType fails if the id is
 * missing or of another type. unbind can run once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

public class MyDollsChipActivity_ViewBinding implements Unbinder {
  private MyDollsChipActivity target;

  public MyDollsChipActivity_ViewBinding(MyDollsChipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDollsChipActivity_ViewBinding(MyDollsChipActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyDollsChipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}
