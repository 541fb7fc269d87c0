package com.pc.ui.listener;

public interface IOnResizeListener {
}
