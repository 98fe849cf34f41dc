// Stand-in for the Fragmentation library's SupportFragment (me.yokeyword.fragmentation), which is not
// served here: a support Fragment that SupportActivity adds, shows and hides.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * There is no onSupportVisible, onSupportInvisible or onBackPressedSupport here, unlike
 * Fragmentation's SupportFragment.
 */
public class SupportFragment extends Fragment {

    /** The library's hook that subclasses override and chain to; it does nothing of its own. */
    public void p() {
    }
}
