package com.melmetec.app.services;

/**
 * Null-safe comparison of a value read from the server with a number. A flag counts as 1 when set
 * and 0 when not, as the server sends it; null equals nothing.
 */
final class NumberUtils {

    private NumberUtils() {
    }

    static boolean eq(Object value, int number) {
        if (value instanceof Boolean) {
            return ((Boolean) value ? 1 : 0) == number;
        }
        return value instanceof Number && ((Number) value).intValue() == number;
    }
}
