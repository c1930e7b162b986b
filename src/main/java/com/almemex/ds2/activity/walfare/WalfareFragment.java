/*
 * Empty fragment that adds nothing to BaseFragment.
 */
package com.almemex.ds2.activity.walfare;

import com.almemex.ds2.activity.fragment.BaseFragment;

public class WalfareFragment extends BaseFragment {
}
