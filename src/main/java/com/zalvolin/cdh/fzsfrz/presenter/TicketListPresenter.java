/*
 * Loads the ticket list once and hands its tickets to the activity. It uses the two-argument
 * MySubcriber with an empty map, so no activity or progress text is passed. Errors only show a
 * toast.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import android.util.Log;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketListInfo;
import com.zalvolin.cdh.fzsfrz.ui.TicketListActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;

public class TicketListPresenter extends BasePresenter<TicketListActivity> {

    public void loadData(){
        HttpResultCallback<TicketListInfo> callback = new HttpResultCallback<TicketListInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
                Log.e("","");
            }

            @Override
            public void onNext(TicketListInfo ticketInfoList) {
                if (isAttached()) {
                    // Only the getTicket() part of the reply reaches the view, and only while
                    // attached.
                    getContext().setupView(ticketInfoList.getTicket());
                }
            }
        };

        MySubcriber s = new MySubcriber<>(callback, new HashMap<String, String>());

        ApiInterface.getTicketList(s.req, s);
    }
}
