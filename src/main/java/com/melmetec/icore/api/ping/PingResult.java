package com.melmetec.icore.api.ping;

/**
 * The "ping" part of the server's answer; nothing of it is read.
 */
public class PingResult {
}
