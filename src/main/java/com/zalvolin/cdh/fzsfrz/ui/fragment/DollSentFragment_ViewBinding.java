/*
 * Fills the fragment's refreshView field from the root view and clears it in unbind.
 * findRequiredViewAsType fails when the view is missing or of another type. Calling unbind a
 * second time throws IllegalStateException because the first call clears target.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

public class DollSentFragment_ViewBinding implements Unbinder {
    private DollSentFragment target;

    public DollSentFragment_ViewBinding(DollSentFragment target, View source) {
        this.target = target;

        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        DollSentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshView = null;

    }
}
