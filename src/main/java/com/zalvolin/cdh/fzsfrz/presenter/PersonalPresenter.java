/*
 * Sends two requests for the personal page: one saves a new avatar link and one fetches the
 * sign-in state. Each builds a string map and wraps an HttpResultCallback in a MySubcriber with
 * the activity and a progress text. Both are then handed to an ApiInterface call, and results come
 * back through the callback's onNext, onError or onCompleted.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.response.SignResponse;
import com.zalvolin.cdh.fzsfrz.ui.PersonalActivity;
import com.zalvolin.cdh.fzsfrz.widget.dialog.TicketWindow;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

public class PersonalPresenter extends BasePresenter<PersonalActivity> {


    /**
     * Sends fileLink under "user_photo". onNext ignores the reply, so success is shown in
     * onCompleted, which then calls UserInfoManager.updateUserInfo with null. A failure only shows
     * the error message.
     */
    public void updateUserAvatar(String fileLink) {
        Map<String, String> req = new HashMap<>();
        req.put("user_photo", fileLink);

        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                T.showShort("修改成功");
                UserInfoManager.updateUserInfo(null);
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };

        // The same req map goes to the subscriber and to the API call; the true flag and "修改中"
        // text are the display options passed to MySubcriber.
        MySubcriber s = new MySubcriber<>(getContext(), callback, req, true, "修改中");
        ApiInterface.updateUserInfo(req, s);
    }

    /**
     * Asks for sign-in state with a single "channel_flag" of "android". The reply's is_sign
     * decides between a toast and the ticket window.
     */
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_flag","android");

        HttpResultCallback<SignResponse> callback = new HttpResultCallback<SignResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors only show a toast; no window is opened.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(SignResponse resp) {
                // An is_sign of 1 means the user already signed today; any other value opens the
                // ticket window with the returned resultUrl while the page is still open.
                if (resp.is_sign == 1){
                    T.showShort("今日已签到");
                }else if (isAttached()){
                    new TicketWindow(getContext(), resp.resultUrl, false).initDlgView().show();
                }
            }
        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, map,true, "签到中");
        ApiInterface.getSignList(s.req, s);
    }

}
