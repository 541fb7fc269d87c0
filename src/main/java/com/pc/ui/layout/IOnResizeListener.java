package com.pc.ui.layout;

public interface IOnResizeListener {
}
