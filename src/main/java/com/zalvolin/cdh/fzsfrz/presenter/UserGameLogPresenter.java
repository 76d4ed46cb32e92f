/*
 * Shows another user's game records and profile. PagingPresenter drives the paging, and this class
 * supplies the request map, the endpoint and the view updates for the first page, for later pages
 * and for completion. userId is read from the intent in attach, so attach must run before any
 * load. Without a "userId" extra, 0 is used.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.response.PersonalInfoResponse;
import com.zalvolin.cdh.fzsfrz.ui.UserGameLogActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGameLogPresenter extends PagingPresenter<UserGameLogActivity> {


    public int userId;

    @Override
    public void attach(UserGameLogActivity context) {
        super.attach(context);
        // getIntExtra yields 0 when the extra is missing, and that 0 is then sent as look_user_id
        // by both requests.
        userId = getContext().getIntent().getIntExtra("userId", 0);
    }

    @Override
    protected Map<String, String> createRequest() {
        Map<String, String> req = new HashMap<>();
        req.put("look_user_id", "" + userId);
        return req;
    }

    @Override
    protected void postRequest(Map<String, String> params, MySubcriber s) {
        ApiInterface.getUserGameLog(params, s);
    }

    /**
     * The first page replaces the list and later pages are appended in handleMoreResult; neither
     * checks isAttached, unlike loadUserDetails.
     */
    @Override
    protected void handleFirstResult(List data) {
        getContext().setupRecordList(data);
    }

    @Override
    protected void handleMoreResult(List data) {
        getContext().appendData(data);
    }

    @Override
    protected void loadCompleted() {
        getContext().stopRefreshing();
    }

    /**
     * Fetches the profile from getPersonalInfo with the same look_user_id, apart from the paged
     * record list.
     */
    public void loadUserDetails() {
        Map<String, String> req = new HashMap<>();
        req.put("look_user_id", "" + userId);

        HttpResultCallback<PersonalInfoResponse> callback = new HttpResultCallback<PersonalInfoResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(PersonalInfoResponse u) {
                if (isAttached()) {
                    getContext().setupDetailView(u);
                }
            }
        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, req, true, "加载中");
        ApiInterface.getPersonalInfo(req, s);

    }

}
