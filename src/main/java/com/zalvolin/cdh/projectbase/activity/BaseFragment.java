/*
 * The host activity is cached when the fragment is attached. The presenter is created and attached
 * in onCreate and detached in onDestroy, so it outlives view recreation between onCreateView
 * calls. Subclasses supply the layout id, the init step and the presenter.
 */
package com.zalvolin.cdh.projectbase.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalvolin.cdh.projectbase.presenter.BasePresenter;

/**
 * Fragment with an optional presenter (createPresenter may return null). The presenter is
 * attached in onCreate; the view is inflated from getLayoutId(), bound with ButterKnife and then
 * handed to init.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;

    protected FragmentActivity activity;

    protected abstract int getLayoutId();

    protected abstract void init(View rootView);

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so activity is already available inside init.
        activity = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // The subclass must implement V. The cast is unchecked, so a mismatch shows up only
            // when the presenter calls the view.
            presenter.attach((V) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before init so that bound fields are ready when init runs.
        ButterKnife.bind(this, rootView);
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check matches createPresenter being allowed to return null.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
