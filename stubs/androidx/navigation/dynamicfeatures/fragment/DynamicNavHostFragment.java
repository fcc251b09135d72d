/*
 * Stand-in for Navigation's DynamicNavHostFragment (navigation-dynamic-features-fragment, not
 * served by any registry). Every feature is built into the app's one APK, so there is nothing to
 * download first: it is simply a NavHostFragment.
 */
package androidx.navigation.dynamicfeatures.fragment;

import androidx.navigation.fragment.NavHostFragment;

public class DynamicNavHostFragment extends NavHostFragment {
}
