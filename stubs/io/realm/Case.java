/* Stand-in for Realm Java 2.x (not served for the JVM): case sensitivity of string conditions of the in-memory Realm. */
package io.realm;

public enum Case {
    SENSITIVE(true),
    INSENSITIVE(false);

    private final boolean value;

    Case(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
