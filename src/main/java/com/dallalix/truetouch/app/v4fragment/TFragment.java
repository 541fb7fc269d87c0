/*
 * Base fragment offering a network check that by default shows a short toast when no network is
 * available.
 */
package com.dallalix.truetouch.app.v4fragment;

import com.dallalix.truetouchlibs.R;
import com.pc.app.v4fragment.PcAbsFragment;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

public abstract class TFragment extends PcAbsFragment {

    protected boolean netWorkIsAvailable() {
        return netWorkIsAvailable(true);
    }

    /**
     * Returns false when no network is available; pass false to check without the toast.
     */
    protected boolean netWorkIsAvailable(boolean show) {
        if (!NetWorkUtils.isAvailable(getActivity())) {
            if (show) {
                PcToastUtil.Instance().showCustomShortToast(R.string.truetouch_libs_network_unavailable);
            }
            return false;
        }
        return true;
    }
}
