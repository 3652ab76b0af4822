package com.melmetec.printerdocument.actions;

/**
 * Represents any kind of print action.
 * It can be cutting, print document or something else.
 * @see com.melmetec.printerdocument.actions.CheckDocument
 */
public interface PrintAction {
}
