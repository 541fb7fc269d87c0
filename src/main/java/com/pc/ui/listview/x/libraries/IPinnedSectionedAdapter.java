package com.pc.ui.listview.x.libraries;

public interface IPinnedSectionedAdapter {
}
