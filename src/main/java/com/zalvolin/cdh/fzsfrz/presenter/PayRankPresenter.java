/*
 * Paged pay-rank list for a fragment. The rank type is taken from the fragment's arguments and
 * sent as type on every page request.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.ui.fragment.PayRankListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayRankPresenter extends PagingPresenter<PayRankListFragment> {

    public int type;

    @Override
    public void attach(PayRankListFragment context) {
        super.attach(context);
        // Read after super.attach so getContext returns the fragment. The fragment must have
        // arguments, and a missing type key yields 0.
        type = getContext().getArguments().getInt("type");
    }

    @Override
    protected Map<String, String> createRequest() {
        Map<String, String> req = new HashMap<>();
        req.put("type", "" + type);
        return req;
    }

    @Override
    protected void postRequest(Map<String, String> req, MySubcriber subscriber) {
        ApiInterface.getPayRank(req, subscriber);
    }

    @Override
    protected void handleFirstResult(List resp) {
        getContext().setupView(resp);
    }

    @Override
    protected void handleMoreResult(List resp) {
        getContext().appendData(resp);
    }

    @Override
    protected void loadCompleted() {
        getContext().setRefreshCompleted();

    }


}
