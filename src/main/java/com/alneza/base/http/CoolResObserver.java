/*
 * Observer for HTTP results whose model carries a message code. It shows a loading dialog while
 * the request runs if an activity was given. Codes -1, 3 and 200 count as success and go to
 * onSuccess; any other code becomes an error carrying the model's info text. Every error hides the
 * dialog and shows its message as a toast.
 */
package com.alneza.base.http;

import android.app.Activity;

import com.example.cool_core.config.PublicConfig;
import com.example.cool_core.http.CoolHttpObserver;
import com.ld.cool_library.util.Ts;
import com.ld.cool_library.util.loading.LoadingUtil;

public abstract class CoolResObserver<T extends HttpResModel> extends CoolHttpObserver<T> {
    public CoolResObserver() {
        super();
    }

    public CoolResObserver(PublicConfig pConfig) {
        super(pConfig);
    }

    public CoolResObserver(Object tag) {
        super(tag);
    }

    public CoolResObserver(Object tag, PublicConfig pConfig) {
        super(tag, pConfig);
    }

    private Activity dialogActivity;

    /**
     * Returns this for chaining; call it before the request starts, since HttpStart checks the
     * activity.
     */
    public CoolResObserver<T> setLoading(Activity activity) {
        dialogActivity = activity;
        return this;
    }

    @Override
    protected void HttpStart() {

        super.HttpStart();
        if (dialogActivity != null)
            LoadingUtil.getInstance().show(dialogActivity);
    }

    @Override
    protected void HttpSuccess(T t) {
        if (dialogActivity != null)
            LoadingUtil.getInstance().hide();
        // Example: a model with code 500 and info "x" goes to HttpError, which toasts "x", and
        // onSuccess is not called.
        switch (t.getMsgCode()) {
            case -1:
            case 3:
            case 200:
                showContent();
                if (mPublicConfig != null)
                    mPublicConfig.setHttpSuccess(true);
                onSuccess(t);
                break;
            default:
                HttpError(new Throwable(t.getMsgInfo()));
                break;
        }
    }

    @Override
    protected void HttpError(Throwable e) {
        super.HttpError(e);
        if (dialogActivity != null)
            LoadingUtil.getInstance().hide();

        // The message comes from the network failure or from the model's info text.
        Ts.show(e.getMessage());
    }

    protected abstract void onSuccess(T t);
}
