/*
 * Base class for the app's screens, built on the fragmentation library. onCreate sets the content
 * view, binds views, registers on EventBus if asked, then calls setStatusBar and init, so both
 * hooks can already use bound views. onDestroy undoes the registration and the view binding.
 */
package com.alneza.base.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.cool_library.util.event.EventModel;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen: sets the layout, binds its views, then runs setStatusBar and init. When
 * isRegisterEventBus is true it receives EventModels in onEventBusCome while it exists.
 */
public abstract class BaseMyActivity extends SupportActivity {
    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be in place before ButterKnife.bind, because binding looks up views in
        // the content view.
        setContentView(setLayoutId(savedInstanceState));
        unbinder = ButterKnife.bind(this);
        // isRegisterEventBus is asked again in onDestroy, so it must give the same answer both
        // times or the unregister won't match this register.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        setStatusBar();
        init(savedInstanceState);
    }

    protected abstract int setLayoutId(Bundle savedInstanceState);

    protected void init(Bundle savedInstanceState) {
    }

    protected void setStatusBar() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventModel model) {
    }

    @Override
    public void onBackPressedSupport() {
        // Back presses from the library go through onBack, so subclasses change back behaviour in
        // one place.
        onBack();
    }

    /** A back press; closes the screen unless overridden. */
    protected void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder is assigned in onCreate, so this relies on onCreate having reached the bind
        // call.
        unbinder.unbind();
    }
}
