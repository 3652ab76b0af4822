/*
 * Empty event class whose type alone is the message; it carries no data.
 */
package com.melmetec.app.events;

public class CatalogDisplayByCategoryEvent {
}
