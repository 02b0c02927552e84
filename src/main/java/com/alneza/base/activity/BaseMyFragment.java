/*
 * Fragment base that binds views to the view built by the parent class, then calls initView, and
 * releases the bindings in onDestroyView.
 */
package com.alneza.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.cool_library.base.BaseFragment;

public abstract class BaseMyFragment extends BaseFragment {
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes before initView so overrides can use bound fields.
        unbinder = ButterKnife.bind(this, mView);
        initView(savedInstanceState);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Empty hook for subclasses; bound views are ready when it runs.
     */
    protected void initView(Bundle savedInstanceState) {

    }

}
