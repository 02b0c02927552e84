/*
 * Fragment base on the fragmentation library. onAttach keeps the host activity, and onCreateView
 * inflates setLayoutId without attaching it. EventBus registration follows the view's life, from
 * onViewCreated to onDestroyView, rather than the fragment's.
 */
package com.ld.cool_library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.cool_library.util.event.EventModel;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment: inflates setLayoutId into mRootView and, when isRegisterEventBus is true, hands
 * EventBus models to onReceiveEvent while its view exists.
 */
public abstract class BaseFragment extends SupportFragment {
    protected Activity mActivity;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is taken to be an Activity; any other context throws ClassCastException
        // here.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(setLayoutId(savedInstanceState), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isRegisterEventBus must give the same answer here and in onDestroyView so that register
        // and unregister pair up.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Since unregistering happens with the view, events posted while the fragment has no view
        // are not delivered to it.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int setLayoutId(Bundle savedInstanceState);

    protected boolean isRegisterEventBus() {
        return false;
    }

    /** EventBus only calls public methods, so this one forwards to onReceiveEvent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventModel model) {
        onReceiveEvent(model);
    }

    /**
     * Runs on the main thread, because the subscriber above uses ThreadMode.MAIN.
     */
    protected void onReceiveEvent(EventModel model) {
    }
}
