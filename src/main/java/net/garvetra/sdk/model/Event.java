package net.garvetra.sdk.model;

/**
 * Gson model of one user event (get_events_by_user); the client passes it on as is.
 */
public class Event {
}
