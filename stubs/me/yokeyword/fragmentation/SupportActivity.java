// Stand-in for the Fragmentation library's SupportActivity (me.yokeyword.fragmentation), which is not
// served here. It adds, shows, hides and pops the app's fragments through the support FragmentManager,
// each tagged with its class name, and routes the back key to onBackPressedSupport.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Adds the fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }

    /** Adds one root fragment to the container. */
    public void addFragment(int containerId, SupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName()).commit();
    }

    /** Shows one added fragment and hides another. */
    public void switchFragment(SupportFragment show, SupportFragment hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) {
            ft.hide(hide);
        }
        ft.commit();
    }

    /** The added fragment of this class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the last back-stack entry, or finishes the activity when there is none. */
    public void onBackPressedSupport() {
        // No fragment is asked first here; Fragmentation lets the top fragment's
        // onBackPressedSupport take the back key before the activity pops or finishes.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            pop();
        } else {
            finish();
        }
    }
}
