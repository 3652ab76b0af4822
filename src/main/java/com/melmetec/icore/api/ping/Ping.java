/*
 * Carries one ping response as read by Gson: the ping result and the list of commands that came
 * with it, each bound to its JSON key.
 */
package com.melmetec.icore.api.ping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * GSON model holding the ping result and the received commands.
 */
public class Ping {
    @Expose
    @SerializedName("ping")
    private PingResult ping;

    /**
     * Starts as an empty list, so getCommands gives a list rather than null when the JSON lacks
     * the key; setCommands can still replace it with null.
     */
    @Expose
    @SerializedName("commands")
    private List<Command> commands = new ArrayList<>();

    public PingResult getPing() {
        return ping;
    }

    public void setPing(PingResult ping) {
        this.ping = ping;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

}
