package com.espressif.iot.esptouch;

/**
 * Stand-in of Espressif's IEsptouchListener for this project: told of each device that joins.
 */
public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
