package com.zalvolin.cdh.projectbase.activity;

import android.os.Bundle;

import com.zalvolin.cdh.projectbase.presenter.BasePresenter;

/**
 * Activity with a presenter, created and attached in onCreate before the subclass's own code and
 * detached in onDestroy.
 */
public abstract class BasePActivity<V, P extends BasePresenter<V>> extends BaseTopActivity {

    protected P presenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unlike BaseFragment, createPresenter must not return null here, and the subclass must
        // implement V.
        presenter.attach((V) this);
    }

    /**
     * The field stays set, so a subclass may still call the presenter after super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy().
        presenter.detach();
        super.onDestroy();
    }
}
