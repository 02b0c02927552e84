package com.example.cool_core.http;

import com.example.cool_core.config.PublicConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava observer of one request: subscribe, value and error reach HttpStart, HttpSuccess and
 * HttpError. The tag names the caller that made the request.
 */
public abstract class CoolHttpObserver<T> implements Observer<T> {
    protected Object mTag;
    protected PublicConfig mPublicConfig;
    protected Disposable mDisposable;

    public CoolHttpObserver() {
        this(null, null);
    }

    public CoolHttpObserver(PublicConfig publicConfig) {
        this(null, publicConfig);
    }

    public CoolHttpObserver(Object tag) {
        this(tag, null);
    }

    public CoolHttpObserver(Object tag, PublicConfig publicConfig) {
        mTag = tag;
        mPublicConfig = publicConfig;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        HttpStart();
    }

    @Override
    public void onNext(T t) {
        HttpSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        HttpError(e);
    }

    @Override
    public void onComplete() {
    }

    /** A new request: the page has no success yet. */
    protected void HttpStart() {
        if (mPublicConfig != null) {
            mPublicConfig.setHttpSuccess(false);
        }
    }

    protected abstract void HttpSuccess(T t);

    protected void HttpError(Throwable e) {
    }

    /** Called when the response holds content to show; the base has no state view to switch. */
    protected void showContent() {
    }
}
