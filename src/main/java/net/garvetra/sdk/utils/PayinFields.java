/*
 * An empty, package-private class with no fields or methods.
 */
package net.garvetra.sdk.utils;

final class PayinFields {
}
