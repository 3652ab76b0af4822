package com.melmetec.app.inventorymanagement.offersmanagement;

import java.util.List;

import rx.functions.Func1;

final class SaveFunction implements Func1 {
    private final ShopOfferEditorActivity arg$1;
    private final boolean arg$2;
    /**
     * The boolean and long are primitives copied in by lambdaFactory$, so later changes to the
     * caller's variables do not reach this function.
     */
    private final long arg$3;

    private SaveFunction(ShopOfferEditorActivity activity, boolean flag, long value) {
        this.arg$1 = activity;
        this.arg$2 = flag;
        this.arg$3 = value;
    }

    public static Func1 lambdaFactory$(ShopOfferEditorActivity activity, boolean flag, long value) {
        return new SaveFunction(activity, flag, value);
    }

    @Override
    public Object call(Object obj) {
        // The arguments are activity, flag, value and then the list, and the handler's result
        // becomes this function's output.
        return ShopOfferEditorActivity._lambda$save$11(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }
}
