package com.utils.network;

/** Told when the network becomes usable or is lost. */
public interface IListenNetStateReceiver {

    void available();

    void unAvailable();
}
