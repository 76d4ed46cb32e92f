/*
 * Loads the machine rooms for the doll chosen in the attached MachineGridActivity, and handles the
 * like or dislike suggestion for that doll. Every request sends the activity's dollId as doll_id.
 * checkSuggestStatus enables the suggestion button only when the server reports status 0, and a
 * submitted suggestion disables it again.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.response.CheckSuggestResponse;
import com.zalvolin.cdh.fzsfrz.network.response.DollMachineResponse;
import com.zalvolin.cdh.fzsfrz.ui.MachineGridActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

public class MachineGridPresenter extends BasePresenter<MachineGridActivity> {

    /**
     * Both completion and error end the refresh. An error also shows the message and closes the
     * screen.
     */
    public void loadRoomData() {
        Map<String, String> req = new HashMap<>();
        req.put("doll_id", getContext().dollId + "");
        HttpResultCallback<DollMachineResponse> callback = new HttpResultCallback<DollMachineResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                if (isAttached()) {
                    getContext().setRefreshCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached()) {
                    getContext().setRefreshCompleted();
                    T.showShort(e.getMessage());
                    getContext().finish();
                }
            }

            @Override
            public void onNext(DollMachineResponse dollMachineResponse) {
                // The token and key are written to the app's static fields even if the screen has
                // been detached; only the room layout waits for an attached view.
                PocketDollApp.EZ_TOKEN = dollMachineResponse.token;
                PocketDollApp.EZ_APP_KEY = dollMachineResponse.key;
                if (isAttached()) {
                    getContext().setupRoomView(dollMachineResponse.room_list);
                }
            }
        };
        MySubcriber s = new MySubcriber(callback, req);
        ApiInterface.getDollMachineGrid(req, s);
    }

    /**
     * Completion and errors are ignored, so the button keeps its current state if this request
     * fails.
     */
    public void checkSuggestStatus() {
        Map<String, String> req = new HashMap<>();
        req.put("doll_id", getContext().dollId + "");
        HttpResultCallback<CheckSuggestResponse> callback = new HttpResultCallback<CheckSuggestResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CheckSuggestResponse checkSuggestResponse) {
                if (isAttached()) {
                    // status 0 passes true, and any other status passes false.
                    getContext().updateSuggestBtn(checkSuggestResponse.status == 0);
                }
            }
        };
        MySubcriber s = new MySubcriber(callback, req);
        ApiInterface.checkSuggest(req, s);
    }

    /**
     * like sends type 1 and unlike sends type 2 through requestSuggest.
     */
    public void like() {
        requestSuggest(1);
    }

    public void unlike() {
        requestSuggest(2);
    }

    /**
     * Shows a confirmation dialog. Only the positive button sends the request, and the negative
     * button just closes the dialog. type is final so the click listener can read it.
     */
    private void requestSuggest(final int type) {
        new AlertDialog.Builder(getContext())
                .setTitle("感谢您的建议！")
                .setMessage("平台将会根据平台用户提供的建议，综合评估分析，对平台娃娃机进行更合理的分配和调整，以满足更多用户的需求")
                .setNegativeButton("暂且放弃", null)
                .setPositiveButton("果断提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, String> req = new HashMap<>();
                        req.put("doll_id", getContext().dollId + "");
                        req.put("type", type + "");
                        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
                            @Override
                            public void onStart() {

                            }

                            // On success the button is turned off, the same result as a non-zero
                            // status from checkSuggestStatus.
                            @Override
                            public void onCompleted() {
                                T.showShort("提交成功");
                                getContext().updateSuggestBtn(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                T.showShort(e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        };
                        MySubcriber s = new MySubcriber<>(getContext(), callback, req, true, "提交中");
                        ApiInterface.submitRoomSuggest(req, s);
                    }
                })
                .show();
    }


}
