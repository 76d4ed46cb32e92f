/*
 * Checks the app's network layer against the server that Servers.api starts. It covers a guest
 * login sent through ApiInterface and MySubcriber, the rules ApiHost.ObjectRespFunc uses to unwrap
 * a response or throw, and that a long written by setSettingLong reads back through getPrefLong.
 * The login callback stores its answer or error in fields, and Servers.await idles the main looper
 * until one is set.
 */
package com.zalvolin.cdh.fzsfrz.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.Servers;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.projectbase.network.ApiException;
import com.zalvolin.cdh.projectbase.network.ApiHost;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.network.response.ObjectResponse;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.server.DollServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Written by the callback and read by the await condition; exactly one of answer and error is
     * expected to be set.
     */
    private LoginResponse answer;
    private Throwable error;

    @Test
    public void guestLoginIsSignedSentAndKept() {
        DollServer server = Servers.api();
        Map<String, String> req = new HashMap<>();
        MySubcriber<LoginResponse> s = new MySubcriber<>(new HttpResultCallback<LoginResponse>() {
            public void onStart() {
            }

            public void onCompleted() {
            }

            public void onNext(LoginResponse r) {
                answer = r;
                UserInfoManager.saveUserInfo(r.user_info);
            }

            public void onError(Throwable e) {
                error = e;
            }
        }, req);
        ApiInterface.loginTourist(req, s);
        Servers.await(() -> answer != null || error != null);

        assertNull(error);
        // The request map handed to MySubcriber is filled in place, so after the call it holds
        // app_tab, equal to the app name, and a sign.
        assertEquals(PocketDollApp.applicationContext.getString(R.string.app_name), req.get("app_tab"));
        assertNotNull(req.get("sign"));
        // The returned id must exist on the server. The saved user is then polled until it carries
        // the same id.
        assertNotNull(server.user(answer.user_info.id));
        Servers.await(() -> UserInfoManager.getUserId() == answer.user_info.id);
        assertEquals(answer.user_info.id, UserInfoManager.getUserInfo().id);
    }

    @Test
    public void responseRules() {
        ObjectResponse<String> r = new ObjectResponse<>();
        r.data = "x";
        // A response with only data set unwraps to that same object. TOKEN_TIMEOUT, or any other
        // code such as 7, throws ApiException with that code and resultMsg. A null response throws
        // code -1 with a fixed message.
        assertSame("x", new ApiHost.ObjectRespFunc<String>().call(r));
        r.resultCode = ApiHost.TOKEN_TIMEOUT;
        r.resultMsg = "expired";
        assertApiError(r, ApiHost.TOKEN_TIMEOUT, "expired");
        r.resultCode = 7;
        assertApiError(r, 7, "expired");
        assertApiError(null, -1, "服务器升级维护中...");
    }

    private static void assertApiError(ObjectResponse<String> r, int code, String msg) {
        try {
            new ApiHost.ObjectRespFunc<String>().call(r);
            // fail() raises an AssertionError, which is not an ApiException, so it escapes the
            // catch and fails the test when call returned normally.
            fail();
        } catch (ApiException e) {
            assertEquals(code, e.code);
            assertEquals(msg, e.getMessage());
        }
    }

    @Test
    public void adTimeWrittenBySettingIsReadByPref() {
        PreferenceUtils.setSettingLong(PocketDollApp.applicationContext, "KEY_JILI_TIME", 1234L);
        assertEquals(1234L, PreferenceUtils.getPrefLong(PocketDollApp.applicationContext, "KEY_JILI_TIME", 0));
    }
}
