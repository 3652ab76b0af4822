/*
 * Five run states for a thread, from resuming through stopped, with no behaviour attached.
 */
package com.ixrenor.android.sdk.util;

public enum ThreadStatus {
    RESUMING, RUNNING, PAUSING, PAUSED, STOPPED
}
