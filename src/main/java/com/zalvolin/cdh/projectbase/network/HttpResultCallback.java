/*
 * Callback with the same start, item, completion and error events as an RxJava Subscriber.
 */
package com.zalvolin.cdh.projectbase.network;

public interface HttpResultCallback<T> {

    void onStart();
    void onCompleted();
    void onNext(T t);
    void onError(Throwable e);

}
