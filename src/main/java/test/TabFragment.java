package test;

import android.support.v4.app.Fragment;

/**
 * Page of TabPagerAdapter; it gets its title as the argument "arg" and shows nothing of its own.
 */
public class TabFragment extends Fragment {
}
