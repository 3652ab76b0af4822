/* Stand-in for Realm Java 2.x (not served for the JVM): thrown when a new object would repeat a stored primary key. */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
