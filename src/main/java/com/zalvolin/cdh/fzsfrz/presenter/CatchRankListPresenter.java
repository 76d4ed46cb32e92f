/*
 * Pages through the catch ranking for one type, filling the fragment's list. It fills in the
 * PagingPresenter hooks: a request carrying the type, the getCatchRank endpoint, setupView for the
 * first page, appendData for later pages, and setRefreshCompleted when a load ends.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.ui.fragment.CatchRankListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatchRankListPresenter extends PagingPresenter<CatchRankListFragment> {
    public int type;

    @Override
    public void attach(CatchRankListFragment context) {
        super.attach(context);
        // The fragment's arguments must carry an int under "type"; Bundle.getInt gives 0 when the
        // key is absent.
        type = getContext().getArguments().getInt("type");
    }

    @Override
    protected Map<String, String> createRequest() {
        Map<String, String> req = new HashMap<>();
        req.put("type", type + "");
        return req;
    }

    @Override
    protected void postRequest(Map<String, String> req, MySubcriber s) {
        ApiInterface.getCatchRank(req, s);
    }

    @Override
    protected void handleFirstResult(List data) {
        getContext().setupView(data);
    }

    @Override
    protected void handleMoreResult(List data) {
        getContext().appendData(data);
    }

    @Override
    protected void loadCompleted() {
        getContext().setRefreshCompleted();
    }
}
