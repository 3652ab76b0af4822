/*
 * Empty base class; CheckAttributes extends it, so results can be typed as ActionResult.
 */
package com.melmetec.printerlib;

public class ActionResult {
}
