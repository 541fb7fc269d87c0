package com.pc.ui.listview.x.libraries;

public abstract class PinnedSectionedExpandableAdapter extends android.widget.BaseExpandableListAdapter implements com.pc.ui.listview.x.libraries.IPinnedSectionedAdapter {
}
