/*
 * Template for paged lists. refreshData restarts at page 1, and loadData takes a base request from
 * the subclass, adds page_no and page_size (10 per page), and sends it through the subclass's
 * postRequest with a shared callback. Replies reach the subclass only while the view is attached:
 * page one through handleFirstResult, later pages through handleMoreResult. loadCompleted runs on
 * completion or on error.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.List;
import java.util.Map;

public abstract class PagingPresenter<P> extends BasePresenter<P> {

    protected int pageNo = 1;
    protected int pageSize = 10;

    public void refreshData() {
        pageNo = 1;
        loadData();
    }

    public void loadData() {
        // createRequest must return a mutable map, since the page keys are put into it.
        Map<String, String> req = createRequest();
        req.put("page_no", "" + pageNo);
        req.put("page_size", "" + pageSize);
        HttpResultCallback<List> callback = new HttpResultCallback<List>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                if (isAttached())
                    loadCompleted();
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached())
                    loadCompleted();
            }

            @Override
            public void onNext(List resp) {
                if (isAttached()) {
                    if (pageNo == 1) {
                        handleFirstResult(resp);
                    } else {
                        // An empty later page shows the notice and pageNo stays, so a further
                        // scroll asks for the same page again.
                        if (resp.size() == 0) {
                            T.showShort("已无更多数据");
                        }
                        handleMoreResult(resp);
                    }
                    // pageNo advances only on a non-empty page: a refresh returning 10 items sets
                    // pageNo to 2, and a next page of 4 items sets it to 3.
                    if (resp.size() > 0) {
                        pageNo++;
                    }
                }
            }
        };
        MySubcriber<List> subscriber = new MySubcriber<>(callback, req);
        postRequest(req, subscriber);
    }



    protected abstract Map<String, String> createRequest();

    protected abstract void postRequest(Map<String, String> req, MySubcriber subscriber);

    protected abstract void handleFirstResult(List resp);

    protected abstract void handleMoreResult(List resp);

    protected abstract void loadCompleted();


}
