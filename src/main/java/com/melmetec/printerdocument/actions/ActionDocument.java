/*
 * A print action that also hands out its document entries as an iterator.
 */
package com.melmetec.printerdocument.actions;

import com.melmetec.printerdocument.entries.DocumentEntry;

import java.util.Iterator;

public interface ActionDocument extends PrintAction,Iterator<DocumentEntry> {
}
