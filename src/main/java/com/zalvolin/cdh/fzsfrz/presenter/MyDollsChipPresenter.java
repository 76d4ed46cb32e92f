/*
 * Feeds the chip list through PagingPresenter: an empty base request plus the page fields goes to
 * the chip-list endpoint. Page one sets up the chip list, later pages are appended, and completion
 * or failure stops the activity's refreshing.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.ui.MyDollsChipActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDollsChipPresenter extends PagingPresenter<MyDollsChipActivity> {


    @Override
    protected Map<String, String> createRequest() {
        return new HashMap<>();
    }

    @Override
    protected void postRequest(Map<String, String> req, MySubcriber subscriber) {
        ApiInterface.getChipList(req, subscriber);
    }

    @Override
    protected void handleFirstResult(List resp) {
        getContext().setupChipList(resp);
    }

    @Override
    protected void handleMoreResult(List resp) {
        getContext().appendData(resp);
    }

    @Override
    protected void loadCompleted() {
        getContext().stopRefreshing();
    }


}
