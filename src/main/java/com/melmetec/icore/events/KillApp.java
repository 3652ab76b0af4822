package com.melmetec.icore.events;

/**
 * Carries no state; only the type of the instance matters to whoever receives it.
 */
public class KillApp {

    //dummy object

    public KillApp() {
    }
}
