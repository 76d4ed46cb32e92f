/*
 * Connects a DollSaveFragment to its layout. The pull-to-load-more list and the request text are
 * found under the given root view and stored in the fragment's fields. A tap on the request text
 * calls onClick(View). There is no decor-view constructor here, so the caller must pass the
 * inflated root. unbind() clears the fields and the listener once; a second call throws.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

/**
 * Binds DollSaveFragment's views by id and sends their clicks to the annotated handler.
 */
public class DollSaveFragment_ViewBinding implements Unbinder {
  private DollSaveFragment target;

  private View tvRequestView;

  public DollSaveFragment_ViewBinding(final DollSaveFragment target, View source) {
    this.target = target;

    View view;
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_request, "field 'tvRequest' and method 'onClick'");
    target.tvRequest = Utils.castView(view, R.id.tv_request, "field 'tvRequest'", TextView.class);
    // Kept so unbind() can remove the listener even after tvRequest has been nulled.
    tvRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DollSaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.tvRequest = null;

    tvRequestView.setOnClickListener(null);
    tvRequestView = null;
  }
}
