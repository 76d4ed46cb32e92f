/*
 * Holds the server addresses and result codes, and turns raw response wrappers into their payloads
 * inside RxJava chains. Each Func1 class throws ApiException for a null wrapper or for a
 * resultCode other than SUCCEED, and otherwise returns the data, so these errors reach the
 * subscriber's onError. toSubscribe runs the request on the IO scheduler and delivers results on
 * the Android main thread.
 */
package com.zalvolin.cdh.projectbase.network;

import com.zalvolin.cdh.projectbase.network.response.ArrayResponse;
import com.zalvolin.cdh.projectbase.network.response.ObjArrResponse;
import com.zalvolin.cdh.projectbase.network.response.ObjectResponse;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiHost {

    public static int SUCCEED = 0;

    public static int TOKEN_TIMEOUT = 2;

    public static String HOST = "http://203.0.113.10:50221/";

    /**
     * BASE_URL is built once when the class loads, so a later change to HOST does not change it.
     */
    public static String BASE_URL = HOST + "api/";

    public static class ObjectRespFunc<T> implements Func1<ObjectResponse<T>, T> {

        @Override
        public T call(ObjectResponse<T> tObjectResponse) {
            // A null wrapper becomes code -1 with a fixed maintenance message.
            if (null == tObjectResponse) {
                throw new ApiException(-1, "服务器升级维护中...");
            }
            if (SUCCEED != tObjectResponse.resultCode) {
                throw new ApiException(tObjectResponse.resultCode, tObjectResponse.resultMsg);
            }
            return tObjectResponse.data;
        }
    }

    public static class ArrayRespFunc<T> implements Func1<ArrayResponse<T>, List<T>> {

        @Override
        public List<T> call(ArrayResponse<T> tArrayResponse) {
            if (null == tArrayResponse) {
                throw new ApiException(-1, "服务器升级维护中...");
            }
            if (SUCCEED != tArrayResponse.resultCode) {
                throw new ApiException(tArrayResponse.resultCode, tArrayResponse.resultMsg);
            }
            return tArrayResponse.data;
        }
    }

    public static class ObjArrRespFunc<V, R extends ObjArrResponse<V>> implements Func1<ObjectResponse<R>, List<V>> {

        @Override
        public List<V> call(ObjectResponse<R> objectResponse) {
            if (null == objectResponse) {
                throw new ApiException(-1, "服务器升级维护中...");
            }
            if (SUCCEED != objectResponse.resultCode) {
                throw new ApiException(objectResponse.resultCode, objectResponse.resultMsg);
            }
            // Unwraps one level further than ObjectRespFunc, returning the list from the
            // ObjArrResponse held in data.
            return objectResponse.data.getList();
        }
    }

    public static void toSubscribe(Observable o, Subscriber s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

}
