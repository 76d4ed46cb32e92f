/*
 * Fills the fragment's refreshView field from the root view and clears it in unbind.
 * findRequiredViewAsType fails if the view is missing or of another type. A second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

public class DollExchangedFragment_ViewBinding implements Unbinder {
    private DollExchangedFragment target;

    public DollExchangedFragment_ViewBinding(DollExchangedFragment target, View source) {
        this.target = target;

        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        DollExchangedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshView = null;
    }
}
