/* Stand-in for Realm Java 2.x (not served for the JVM): migration run by the in-memory Realm when the stored schema version is older than the configuration's. */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
