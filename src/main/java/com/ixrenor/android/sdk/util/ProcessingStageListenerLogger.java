/*
 * Wraps a stage listener so that every stage change is logged at debug level and then forwarded
 * unchanged to the wrapped listener. Because logging comes first, the log line is written even
 * when the delegate throws.
 */
package com.ixrenor.android.sdk.util;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.IProcessingStageListener;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;

public class ProcessingStageListenerLogger implements IProcessingStageListener {

    private static final ILogger LOG = LoggerUtil.create(ProcessingStageListenerLogger.class);

    private final IProcessingStageListener listener;
    private final String name;

    public ProcessingStageListenerLogger(IProcessingStageListener listener) {
        LOG.debug("PRESENTER: Creating logger proxy for {}", listener.getClass());
        this.listener = listener;
        // Anonymous classes have an empty simple name, so they are labelled "client" in the log.
        this.name = Strings.hasText(listener.getClass().getSimpleName()) ? listener.getClass().getSimpleName() : "client";
    }


    @Override
    public void onStageChanged(ProcessingStageEvent aEvent) {
        LOG.debug("PRESENTER: {}.onStageChanged({})", name, aEvent);
        listener.onStageChanged(aEvent);
    }
}
