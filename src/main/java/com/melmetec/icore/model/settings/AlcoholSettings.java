package com.melmetec.icore.model.settings;

import java.util.Date;

/**
 * Sale limits for one kind of alcohol (strong or weak), stored as JSON by the app settings:
 * whether it may be sold at all, and whether sales are held to the start..end time of day.
 */
public class AlcoholSettings {

    private boolean enabled;

    private boolean controlTime;

    private Date startTime;

    private Date endTime;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isControlTime() {
        return controlTime;
    }

    public void setControlTime(boolean controlTime) {
        this.controlTime = controlTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
