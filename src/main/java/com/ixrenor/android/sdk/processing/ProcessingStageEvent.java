/*
 * Describes one processing stage change passed to IProcessingStageListener: a Type plus an
 * optional exception and StatusResponse. Events can only be made through the Builder's static
 * factories, because build() is private; a Builder can be constructed from outside but not built.
 * resultFromStatus chooses between ADVICE_REQUIRED and RESULT from the response's order stage,
 * while the other factories fix the type.
 */
package com.ixrenor.android.sdk.processing;

import com.ixrenor.paynet.processing.response.StatusResponse;

/**
 * @noinspection UnusedDeclaration
 */
public class ProcessingStageEvent {

  public final Type            type;
  public final Exception       exception;
  public final StatusResponse  response;

  /**
   * Compares with the constant on the left, so a null order stage gives false; a null status would
   * throw NullPointerException.
   */
  public static boolean isSaleEmvValidatingStage(StatusResponse status) {
    return "sale_emv_validating".equals(status.getOrderStage());
  }

  public enum Type {
    EXCEPTION,
    ERROR_3D_SECURE,
    SALE_SENDING,
    SALE_RESPONSE_WAITING,
    ADVICE_REQUIRED,
    ADVICE_SENDING,
    ADVICE_RESPONSE_WAITING,
    RESULT,
  }

  private ProcessingStageEvent(Builder aBuilder) {
    type = aBuilder.type;
    exception = aBuilder.exception;
    response = aBuilder.response;
  }

  /**
   * @noinspection UnusedDeclaration
   */
  public static class Builder {
    private final  Type type;

    private Exception       exception;
    private StatusResponse  response;

    public Builder(Type aType) {
      type = aType;
    }

    public static ProcessingStageEvent error(Exception aException) {
      Builder builder = new Builder(Type.EXCEPTION);
      builder.exception(aException);
      return builder.build();
    }

    private ProcessingStageEvent build() {
      return new ProcessingStageEvent(this);
    }

    public Builder exception(Exception aException) {
      exception = aException;
      return this;
    }

    public Builder response(StatusResponse aResponse) {
      response = aResponse;
      return this;
    }

    public static ProcessingStageEvent error3dSecure() {
      Builder builder = new Builder(Type.ERROR_3D_SECURE);
      return builder.build();
    }

    public static ProcessingStageEvent resultFromStatus(StatusResponse aStatus) {
      // For example, a status whose order stage is sale_emv_validating yields ADVICE_REQUIRED; any
      // other stage, including null, yields RESULT.
      Type type = isSaleEmvValidatingStage(aStatus) ? Type.ADVICE_REQUIRED : Type.RESULT;
      Builder builder = new Builder(type);
      builder.response(aStatus);
      return builder.build();
    }

    /**
     * @noinspection UnusedDeclaration
     */
    public static ProcessingStageEvent resultFromStatusForAdvice(StatusResponse aStatus) {
      // Always RESULT, even for a sale_emv_validating stage, unlike resultFromStatus.
      Builder builder = new Builder(Type.RESULT);
      builder.response(aStatus);
      return builder.build();
    }

    /**
     * Leaves both exception and response null.
     */
    public static ProcessingStageEvent fromType( Type aType ) {
      Builder builder = new Builder(aType);
      return builder.build();
    }
  }

  @Override
  public String toString() {
    // Null parts are omitted, so a fromType(SALE_SENDING) event prints as Event {SALE_SENDING}.
    StringBuilder sb = new StringBuilder();
    sb.append("Event {");
    sb.append(type);
    if(response != null) {
      sb.append(", ");
      sb.append(response);
    }
    if(exception != null) {
      sb.append(", ");
      sb.append(exception);
    }
    sb.append("}");
    return sb.toString();
  }
}
