/*
 * Holds no fields and only an empty constructor, so instances carry no data.
 */
package com.melmetec.icore.events;

public class NeedToLoadLocalization {

    public NeedToLoadLocalization() {
    }
}
