/*
 * Declares the processing operations: starting a card payment, sending an advice, downloading
 * configuration files, initialising keys and fetching Spire configuration. Payment and advice
 * calls take a ProcessingContinuation and return nothing, while the configuration calls take a
 * ConfigurationContinuation.
 */
package com.ixrenor.android.sdk.processing;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.message.MiuraDeviceInfoMessage;
import com.ixrenor.android.sdk.processing.config.ConfigRequest;
import com.ixrenor.android.sdk.processing.rki.KeyRequest;
import com.ixrenor.android.sdk.processing.rki.KeyResponse;
import com.ixrenor.android.sdk.processing.spire.SpireConfigRequest;
import com.ixrenor.android.sdk.processing.spire.SpireConfigResponse;

/**
 * @noinspection UnusedDeclaration
 */
public interface IProcessingService {
  void startProcessing( BankCard aCard, ProcessingContinuation aPreviousContinuation);
  void startAdvice(CardEmvAdvice aCardEmvAdvice, ProcessingContinuation aContinuation  );
  /**
   * Returns a boolean result; the IDownloadListener passed in is the callback type whose
   * downloadFile takes a file name.
   */
  boolean downloadConfigs(ConfigRequest configRequest, ConfigurationContinuation configurationContinuation, MiuraDeviceInfoMessage aDeviceInfo, IDownloadListener download);

  interface IDownloadListener {
    void downloadFile(String fileName);
  }

  KeyResponse initialiseKey(KeyRequest aKeyRequest, ConfigurationContinuation aConfigurationContinuation);

  SpireConfigResponse getSpireConfig( SpireConfigRequest aKeyRequest, ConfigurationContinuation aConfigurationContinuation );
}
