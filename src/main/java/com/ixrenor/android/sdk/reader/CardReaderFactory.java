/*
 * Discovers available card readers and builds the manager for a chosen one. getReaders lists a
 * built-in test entry plus paired Bluetooth devices, classified by address or name prefix.
 * findManager sets up logging, wraps the caller's presenter, creates one processing service and
 * hands everything to createFromType, which loads the manager class named by the reader type
 * through reflection. Managers with a public constructor taking ReaderConfigContext receive every
 * value at once; others are built empty and then given their values through init.
 */
package com.ixrenor.android.sdk.reader;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.logger.SdkLoggerFactory;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.impl.EmvProcessingService;
import com.ixrenor.android.sdk.util.CardReaderPresenterLogger;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CardReaderFactory implements Serializable {

    private static final ILogger LOG = LoggerUtil.create(CardReaderFactory.class);

    @TargetApi(5)
    public static List<CardReaderInfo> getReaders() {
        List<CardReaderInfo> readers = new ArrayList<>();
        // The test entry always comes first, so the list is never empty, even without Bluetooth.
        readers.add(CardReaderInfo.TEST);

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter skips discovery, and the list then holds only the test
        // entry.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // get paired devices
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices != null) {
                for (BluetoothDevice device : pairedDevices) {
                    String address = device.getAddress();
                    // Null names become empty so the startsWith checks cannot throw, while each
                    // CardReaderInfo still receives the raw, possibly null name.
                    String devName = device.getName() != null ? device.getName() : "";
                    LOG.debug("BT device: {} - {}", device.getName(), address);
                    // find P25 readers
                    if (address.startsWith("00:12:6F")) {
                        CardReaderInfo reader = new CardReaderInfo(device.getName(), CardReaderType.P25, address);
                        readers.add(reader);
                        LOG.debug("Found p25 reader: {}", reader);
                    } else if (devName.startsWith("PP")) {
                        CardReaderInfo reader = new CardReaderInfo(device.getName(), CardReaderType.MPED_400, address);
                        readers.add(reader);
                        LOG.debug("Found Datecs MPED-400 reader: {}", reader);
                        // A device whose name starts with PP yields two entries on the same
                        // address, for example PP1 and PP1 demo, one regular and one of the demo
                        // type.
                        reader = new CardReaderInfo(device.getName() + " demo", CardReaderType.MPED_400_DEMO, address);
                        readers.add(reader);
                    } else if (address.startsWith("20:13") || devName.toLowerCase().startsWith("miura")) {
                        CardReaderInfo reader = new CardReaderInfo(device.getName(), CardReaderType.MIURA, address);
                        readers.add(reader);
                        LOG.debug("Found Miura reader: {}", reader);
                    }
                }
            }
        }

        return readers;
    }

    public static ICardReaderManager findManager(Context aContext, CardReaderInfo aInfo, ICardReaderPresenter aPresenter, BigDecimal anAmount, String aCurrency, Object aProprietaryReaderConfig) {
        // Logging is set up before the null check, so it runs even when the call then fails.
        SdkLoggerFactory.initializeRemoteLogging(aContext);
        SdkLoggerFactory.dumpCurrentSession();
        if(aInfo == null){
            throw new IllegalStateException("CardReaderInfo is null");
        }

        // The logging wrapper sits innermost; when the online wrapper is added below, it wraps the
        // logging presenter.
        aPresenter = new CardReaderPresenterLogger(aPresenter);

        LocationManager  location  = (LocationManager)aContext.getSystemService(Context.LOCATION_SERVICE);
        // The processing service is created for every reader type and passed on to the manager,
        // even when the presenter is not wrapped with it.
        EmvProcessingService processingService = new EmvProcessingService(location, aInfo, anAmount, aCurrency);

        // Miura readers are not wrapped with online processing
        if (aInfo.type != CardReaderType.MIURA) {
            aPresenter = new OnlineProcessingPresenter(aPresenter, processingService);
        }

        return createFromType(aInfo.type, aContext, aInfo, aPresenter, anAmount, aCurrency, processingService, aProprietaryReaderConfig);

    }

    private static ICardReaderManager createFromType(
            CardReaderType aType,
            Context aContext,
            CardReaderInfo aInfo,
            ICardReaderPresenter aPresenter,
            BigDecimal anAmount,
            String aCurrency,
            IProcessingService aProcessingService,
            Object aProprietaryReaderConfig
    ) {
        LOG.debug("Creating reader manager {}", aType);
        String className = aType.managerClassName;
        try {
            // The class name comes from CardReaderType.managerClassName, and an unknown name ends
            // in the outer catch as IllegalStateException.
            Class<? extends ICardReaderManager> readerClass = (Class<? extends ICardReaderManager>) Thread.currentThread().getContextClassLoader().loadClass(className);
            try {
                Constructor<? extends ICardReaderManager> constructor = findConstructor(readerClass, ReaderConfigContext.class);
                if (constructor != null) {
                    ReaderConfigContext ctx = new ReaderConfigContext.Builder()
                            .amount(anAmount)
                            .currency(aCurrency)
                            .context(aContext)
                            .presenter(aPresenter)
                            .readerInfo(aInfo)
                            .processingService(aProcessingService)
                            .proprietaryConfig(aProprietaryReaderConfig)
                            .build();

                    return constructor.newInstance(ctx);

                } else {
                    // The fallback calls the public no-arg constructor and then init, which
                    // receives neither the processing service nor the proprietary config.
                    ICardReaderManager readerManager = readerClass.newInstance();
                    readerManager.init(aContext, aInfo, aPresenter, anAmount, aCurrency);
                    return readerManager;
                }
            } catch (Exception e) {
                // Wraps any construction or init failure, including exceptions the manager itself
                // throws, in IllegalStateException with the class name.
                throw new IllegalStateException("Can't invoke constructor for class "+className, e);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Manager class "+className+" not found",e);
        }
    }

    /**
     * Scans public constructors only and matches the single parameter by exact class identity, so
     * a constructor taking a supertype of ReaderConfigContext is not found. Returns null when
     * nothing matches.
     */
    private static Constructor<? extends ICardReaderManager> findConstructor(Class<? extends ICardReaderManager> aClass, Class<ReaderConfigContext> aParameterType) {
        for (Constructor<?> constructor : aClass.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if(params != null && params.length == 1) {
                if( params[0] == aParameterType) {
                    return (Constructor<? extends ICardReaderManager>) constructor;
                }
            }
        }
        return null;
    }


}
