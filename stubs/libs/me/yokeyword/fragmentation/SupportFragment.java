// Small stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from the
// app's calls: only what the app uses.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment with a lazy init: onLazyInitView runs once, at the first resume if it is not hidden,
 * else when it is first shown.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            lazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }
}
