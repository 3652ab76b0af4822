/* Stand-in for Realm Java 2.x (not served for the JVM): marker of model classes of the in-memory Realm. */
package io.realm;

public interface RealmModel {
}
