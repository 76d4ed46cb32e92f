/*
 * Holds the attached instance only through a WeakReference, so the presenter does not keep it
 * alive. Call attach before getContext and detach when the owner is destroyed.
 */
package com.zalvolin.cdh.projectbase.presenter;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<P> {

    protected WeakReference<P> reference;

    /**
     * 由外界调用，记录持有的具体实例
     */
    public void attach(P context) {
        reference = new WeakReference<>(context);
    }

    /**
     * 获得具体实例，用于该对象的使用
     */
    public P getContext() {
        if (reference == null) {
            throw new RuntimeException("custom exceptopn->getContext():does not invoke attach method");
        }
        // Returns null once the referent has been garbage collected, so check isAttached first.
        return reference.get();
    }

    /**
     * 判断该对象实例是否被释放
     */
    public boolean isAttached() {
        return null != reference && null != reference.get();
    }

    /**
     * 在使用此presenter的生命周期中调用涸此方法,Activity一般在onDestroy中调用
     * 销毁对持有实例的弱引用(一般在Activity的onDestroy中调用)
     */
    public void detach() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }
}
