/*
 * Stand-in for Realm Java 2.x (not served for the JVM): settings of one Realm of the in-memory
 * store: its file name (the store is kept per path), schema version and migration policy.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String fileName;
    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;
    private final List<Object> modules;

    private RealmConfiguration(Builder builder) {
        fileName = builder.fileName;
        path = builder.directory + "/" + builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        modules = builder.modules;
    }

    public String getRealmFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealmConfiguration)) {
            return false;
        }
        RealmConfiguration other = (RealmConfiguration) o;
        // Modules are left out of the comparison, so two configurations that differ only in their
        // modules count as equal here, unlike in Realm.
        return path.equals(other.path) && schemaVersion == other.schemaVersion
                && deleteRealmIfMigrationNeeded == other.deleteRealmIfMigrationNeeded
                && (migration == null ? other.migration == null : migration.equals(other.migration));
    }

    @Override
    public int hashCode() {
        return path.hashCode() * 31 + Long.hashCode(schemaVersion);
    }

    public static class Builder {
        private final String directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;
        private final List<Object> modules = new ArrayList<>();

        public Builder() {
            if (Realm.filesDir == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.filesDir;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            if (deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Realm cannot clear its schema when previously configured to use a migration.");
            }
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            if (migration != null) {
                throw new IllegalStateException("Realm cannot clear its schema when previously configured to use a migration.");
            }
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** Every model class is kept by the in-memory store, so modules are only recorded. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            if (baseModule != null) {
                modules.add(baseModule);
            }
            modules.addAll(Arrays.asList(additionalModules));
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
