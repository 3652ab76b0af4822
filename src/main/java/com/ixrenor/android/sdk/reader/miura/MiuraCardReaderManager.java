package com.ixrenor.android.sdk.reader.miura;

import android.content.Context;
import android.os.Bundle;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.ICardReaderManager;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;
import com.ixrenor.android.sdk.reader.ReaderConfigContext;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Manager of a Miura reader over Bluetooth, created by CardReaderFactory for CardReaderType.MIURA.
 * While the activity is resumed one MiuraConnectionThread connects to the reader and runs the
 * session; pausing or destroying the activity stops it. A connection thread is used once, so each
 * resume starts a new one.
 */
public class MiuraCardReaderManager implements ICardReaderManager {

    private static final ILogger LOG = LoggerUtil.create(MiuraCardReaderManager.class);
    private static final AtomicLong IDS = new AtomicLong();

    private final ReaderConfigContext readerContext;
    private MiuraConnectionThread connectionThread;

    public MiuraCardReaderManager(ReaderConfigContext aReaderContext) {
        readerContext = aReaderContext;
    }

    /**
     * Not used: the factory builds this manager through its ReaderConfigContext constructor.
     */
    @Override
    public void init(Context aContext, CardReaderInfo aReaderInfo, ICardReaderPresenter aPresenter, BigDecimal anAmount, String aCurrency) {
    }

    @Override
    public void onActivityCreate(Context aActivity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityResume() {
        if (connectionThread == null) {
            connectionThread = new MiuraConnectionThread(IDS.incrementAndGet(), readerContext);
            LOG.debug("Starting {}", connectionThread.getName());
            connectionThread.start();
        }
    }

    @Override
    public synchronized void onActivityPause() {
        if (connectionThread != null) {
            connectionThread.cancel();
            connectionThread = null;
        }
    }

    @Override
    public void onActivityDestroy() {
        onActivityPause();
    }
}
