/*
 * Empty marker type shared by the Bluetooth and USB settings.
 */
package com.melmetec.app.transport.settings;

public interface InpasSettingsInterface {

}
