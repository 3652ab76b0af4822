/*
 * Carries one EMV advice: the card reader and encrypted data fixed at construction, plus a
 * processing status that can be replaced later through its setter; IProcessingService.startAdvice
 * takes it as a parameter.
 */
package com.ixrenor.android.sdk.processing;

import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.paynet.processing.response.StatusResponse;

/**
 * @noinspection UnusedDeclaration
 */
public class CardEmvAdvice {
  private final CardReaderInfo theCardReader;
  private final String theEncryptedData;
  /**
   * Not final, unlike the other two fields, so setProcessingStatus can swap it after construction.
   */
  private StatusResponse theProcessingStatus;

  public CardEmvAdvice( CardReaderInfo aReader, String aEncryptedData, StatusResponse aStatusResponse ) {
    theCardReader = aReader;
    theEncryptedData = aEncryptedData;
    theProcessingStatus = aStatusResponse;
  }

  public CardReaderInfo getCardReader() {
    return theCardReader;
  }

  public String getEncryptedData() {
    return theEncryptedData;
  }

  public StatusResponse getProcessingStatus() {
    return theProcessingStatus;
  }

  public void setProcessingStatus( StatusResponse aProcessingStatus ) {
    theProcessingStatus = aProcessingStatus;
  }
}
