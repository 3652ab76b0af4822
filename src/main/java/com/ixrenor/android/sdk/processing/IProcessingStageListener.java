/*
 * Declares a callback that receives a ProcessingStageEvent when a stage changes.
 */
package com.ixrenor.android.sdk.processing;

/**
 * @noinspection UnusedDeclaration
 */
public interface IProcessingStageListener {
  void onStageChanged( ProcessingStageEvent aEvent );
}
