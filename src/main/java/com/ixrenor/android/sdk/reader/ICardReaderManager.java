/*
 * Lifecycle contract for reader managers: init supplies the reader, presenter and payment values,
 * and the remaining methods follow the hosting activity's create, pause, resume and destroy.
 */
package com.ixrenor.android.sdk.reader;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;

/**
 * Interface for class that managed card reader.
 */
public interface ICardReaderManager {
    void init(Context aContext, CardReaderInfo aReaderInfo, ICardReaderPresenter aPresenter, BigDecimal anAmount, String aCurrency);
    void onActivityCreate(Context aActivity, Bundle savedInstanceState);
    void onActivityPause();
    void onActivityResume();
    void onActivityDestroy();
}
