/* Stand-in for Realm Java 2.x (not served for the JVM): Realm's logger, written to slf4j. */
package io.realm.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RealmLog {
    private static final Logger LOG = LoggerFactory.getLogger("Realm");

    private RealmLog() {
    }

    public static void debug(String message, Object... args) {
        LOG.debug(String.format(message, args));
    }

    public static void info(String message, Object... args) {
        LOG.info(String.format(message, args));
    }

    public static void warn(String message, Object... args) {
        LOG.warn(String.format(message, args));
    }

    public static void error(Throwable throwable, String message, Object... args) {
        LOG.error(String.format(message, args), throwable);
    }
}
