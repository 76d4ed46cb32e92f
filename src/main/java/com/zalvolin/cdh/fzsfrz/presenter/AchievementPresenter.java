/*
 * Fetches the medal list and hands it to the achievement screen. loadData posts an empty request
 * map through MySubcriber to ApiInterface.getMyAchievement. On failure the callback shows the
 * error message as a toast; on success it passes the MedalListResponse to setupView.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.response.MedalListResponse;
import com.zalvolin.cdh.fzsfrz.ui.AchievementActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

public class AchievementPresenter extends BasePresenter<AchievementActivity> {

    public void loadData() {
        HttpResultCallback callback = new HttpResultCallback<MedalListResponse>() {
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
            public void onNext(MedalListResponse medalListResponse) {
                // The response can arrive after the screen has been detached, so it is delivered
                // only while the presenter is still attached.
                if (isAttached()) {
                    getContext().setupView(medalListResponse);
                }
            }
        };
        Map<String, String> req = new HashMap<>();
        MySubcriber s = new MySubcriber<MedalListResponse>(callback, req);
        ApiInterface.getMyAchievement(s.req, s);
    }
}
