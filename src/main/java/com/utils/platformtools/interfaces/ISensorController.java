package com.utils.platformtools.interfaces;

/** Told of wired headset plugging: before, unplugged, plugged in, after. */
public interface ISensorController {

    void runOnReceive();

    void withoutEearphone();

    void insertEarphones();

    void runOnReceiveEnd();
}
