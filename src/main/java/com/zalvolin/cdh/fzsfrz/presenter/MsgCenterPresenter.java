/*
 * Feeds the message-center list through PagingPresenter: an empty base request plus the page
 * fields goes to the message-list endpoint. Page one sets up the list, later pages are appended,
 * and completion or failure stops the activity's refreshing.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.ui.MsgCenterActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterPresenter extends PagingPresenter<MsgCenterActivity> {


    @Override
    protected Map<String, String> createRequest() {
        return new HashMap<>();
    }

    @Override
    protected void postRequest(Map<String, String> req, MySubcriber subscriber) {
        ApiInterface.getMsgList(req, subscriber);
    }

    @Override
    protected void handleFirstResult(List resp) {
        getContext().setupListView(resp);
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
