/*
 * Fills the fragment's rvRank and refreshView fields from the given root view and clears them
 * again in unbind. findRequiredViewAsType fails if a view is missing or of the wrong type, and
 * names the field in its message.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

public class CatchRankListFragment_ViewBinding implements Unbinder {
    private CatchRankListFragment target;

    public CatchRankListFragment_ViewBinding(CatchRankListFragment target, View source) {
        this.target = target;

        target.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", EmptyRecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", BGARefreshLayout.class);
    }

    @Override
    public void unbind() {
        CatchRankListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind fails the check above with
        // IllegalStateException.
        this.target = null;

        target.rvRank = null;
        target.refreshView = null;
    }
}
