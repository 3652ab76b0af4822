/*
 * Builds a CutAction by setting its cut and action modes directly, then hands it over from build,
 * which clears the field for the next action.
 */
package com.melmetec.printerdocument.builders;

import com.melmetec.printerdocument.actions.CutAction;

public class CutActionBuilder {

    private CutAction action;

    public CutActionBuilder newAction(
            CutAction.CutMode cutMode,
            CutAction.ActionMode actionMode
    ) {
        initDocument();
        action.cutMode = cutMode;
        action.actionMode = actionMode;

        return this;
    }

    /**
     * Returns null if newAction was never called.
     */
    public CutAction build() {
        var act = this.action;

        this.action = null;

        return act;
    }

    private void initDocument() {
        if (action == null) {
            action = new CutAction();
        }
    }

}
