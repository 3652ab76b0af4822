package com.melmetec.printerdocument.entries;

/*
The base type of all elements of the document
 */
public interface DocumentEntry {
}
