/*
 * Binds the fragment's two annotated fields to views in the given root, and clears them again on
 * unbind.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

public class PayRankListFragment_ViewBinding implements Unbinder {
  private PayRankListFragment target;

  public PayRankListFragment_ViewBinding(PayRankListFragment target, View source) {
    this.target = target;

    // Lookup is required and checked against the type, so a missing or wrongly typed view fails
    // here at once and does not show up later as a null field.
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", EmptyRecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    PayRankListFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
    target.refreshView = null;
  }
}
