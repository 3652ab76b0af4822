/* Stand-in for Realm Java 2.x (not served for the JVM): sort order of queries of the in-memory Realm. */
package io.realm;

public enum Sort {
    ASCENDING(true),
    DESCENDING(false);

    private final boolean value;

    Sort(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
