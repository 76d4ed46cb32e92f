/*
 * Binds AchievementActivity's sibling AddrSelectionActivity's one EmptyRecyclerView field by id,
 * using the window's decor view when no source is given, and nulls it on unbind, which throws if
 * the bindings were already cleared.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

public class AddrSelectionActivity_ViewBinding implements Unbinder {
  private AddrSelectionActivity target;

  public AddrSelectionActivity_ViewBinding(AddrSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddrSelectionActivity_ViewBinding(AddrSelectionActivity target, View source) {
    this.target = target;

    // Binding fails at once if rvData is missing or is not an EmptyRecyclerView.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddrSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
