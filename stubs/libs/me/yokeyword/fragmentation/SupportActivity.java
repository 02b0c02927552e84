// Small stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from the
// app's calls: only what the app uses.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Activity that keeps several root fragments in one container and shows one at a time.
 */
public class SupportActivity extends AppCompatActivity {

    /** The fragment of that class loaded by loadMultipleRootFragment, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? fragmentClass.cast(fragment) : null;
    }

    /** Adds all the fragments to the container, tagged by class name; only showPosition stays shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows the given fragment and hides every other one. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ISupportFragment && fragment != showFragment) {
                ft.hide(fragment);
            }
        }
        ft.show((Fragment) showFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** A back press; closes the activity unless overridden. */
    public void onBackPressedSupport() {
        finish();
    }
}
