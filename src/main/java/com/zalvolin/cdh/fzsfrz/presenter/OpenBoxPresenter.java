/*
 * Pages through the box list like PagingPresenter, but the whole BoxListResponse is handed to
 * OpenBoxActivity. refreshData resets pageNo to 1, and loadData sends page_no and page_size.
 * Completion or failure calls the activity's loadCompleted when it is attached.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.response.BoxListResponse;
import com.zalvolin.cdh.fzsfrz.ui.OpenBoxActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class OpenBoxPresenter extends BasePresenter<OpenBoxActivity> {

    protected int pageNo = 1;
    protected int pageSize = 10;

    public void refreshData() {
        pageNo = 1;
        loadData();
    }

    public void loadData() {
        Map<String, String> req = new HashMap<>();
        req.put("page_no", "" + pageNo);
        req.put("page_size", "" + pageSize);
        HttpResultCallback<BoxListResponse> callback = new HttpResultCallback<BoxListResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                if (isAttached())
                    getContext().loadCompleted();
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached())
                    getContext().loadCompleted();
            }

            @Override
            public void onNext(BoxListResponse resp) {
                if (isAttached()) {
                    // Every reply received while attached advances pageNo, even an empty one:
                    // after a refresh gets page 1, the next load asks for page 2 whatever page 1
                    // held. When detached, the reply is dropped and pageNo stays.
                    if (pageNo == 1) {
                        getContext().handleFirstResult(resp);
                    } else {
                        getContext().handleMoreResult(resp);
                    }
                    pageNo++;
                }
            }
        };
        MySubcriber<BoxListResponse> subscriber = new MySubcriber<>(callback, req);
        ApiInterface.getBoxList(req, subscriber);
    }



}
