/*
 * Pages through the list from getOrderList for DollSentFragment by filling in the PagingPresenter
 * hooks: an empty request, setupDollList for the first page, appendData for later pages, and
 * stopRefreshing when a load ends.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.ui.fragment.DollSentFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DollSentPresenter extends PagingPresenter<DollSentFragment> {
    @Override
    protected Map<String, String> createRequest() {
        // Returns a new map each time, with no fields of its own.
        return new HashMap<>();
    }

    @Override
    protected void postRequest(Map<String, String> req, MySubcriber s) {
        ApiInterface.getOrderList(req, s);
    }

    @Override
    protected void handleFirstResult(List data) {
        getContext().setupDollList(data);
    }

    @Override
    protected void handleMoreResult(List data) {
        getContext().appendData(data);
    }

    @Override
    protected void loadCompleted() {
        getContext().stopRefreshing();
    }
}
