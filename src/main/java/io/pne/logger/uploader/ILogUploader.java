/*
 * Sink for one log entry, given as an SLF4J level, a tag and a message.
 */
package io.pne.logger.uploader;

import org.slf4j.event.Level;

public interface ILogUploader {

    public void upload(Level aLevel, String aTag, String aMessage);

}
