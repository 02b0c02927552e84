// Small stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from the
// app's calls: only what the app uses.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that SupportActivity can load and show or hide.
 */
public interface ISupportFragment {

    /** Runs once, when the fragment is first visible. */
    void onLazyInitView(Bundle savedInstanceState);
}
