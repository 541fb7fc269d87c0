package com.dallalix.truetouch.vconf.modle;

import com.dallalix.truetouch.vconf.bean.VConfGridItem;

import java.util.List;

/**
 * Result of {@link VConfInfoAsyncTask}: the members of the conference as grid items.
 */
public interface TaskListener {
    void getData(List<VConfGridItem> vConfGridItems);
}
