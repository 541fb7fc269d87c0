package com.utils.platformtools.interfaces;

/** Told when the screen turns on or off. */
public interface IScreenStatus {

    void actionScreenOn();

    void actionScreenOff();
}
