/*
 * Accessors for a primitive long id and a done flag.
 */
package io.realm;

public interface SyncTaskRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$done();
    public void realmSet$done(boolean value);
}
