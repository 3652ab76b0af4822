/*
 * Sets up the app's Realm database file with the default and core modules at schema version 15. It
 * picks between deleting the file on a schema change and running Migration, based on the
 * previously recorded version code. The result becomes the default configuration.
 */
package com.melmetec.app;

import android.content.Context;

import com.melmetec.icore.repository.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class Repository extends com.melmetec.icore.repository.Repository {
  public Repository(Context context, RetailAppSettings settings) {
    super(context);
    Realm.init(context);
    RealmConfiguration.Builder builder = new RealmConfiguration.Builder().name("melmetec.realm")
            .modules(Realm.getDefaultModule(), new CoreRealmModule())
            .schemaVersion(15);
    // No previous version recorded: drop the database instead of migrating
    if (settings.getPreviousVersionCode() == -1) {
      builder.deleteRealmIfMigrationNeeded();
    } else {
      builder.migration(new Migration());
    }
    realmConfiguration = builder.build();
    // Registering it as default makes later Realm.getDefaultInstance() calls open this configured
    // file.
    Realm.setDefaultConfiguration(realmConfiguration);
  }
}
