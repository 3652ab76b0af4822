/*
 * Carries what a payment needs beyond the card: a sale or authorization decision, merchant
 * credentials and endpoint id, processing URLs, an optional proxy, customer and order details, and
 * a stage listener. A Builder can only be obtained from startSaleOnline or
 * startAuthorizationOnline, which fix the decision; setters fill the rest and build() copies them
 * into final fields. addListener returns a new continuation with the same values whose listener
 * passes each event first to the given listener and then to a logger built around the current one.
 * IProcessingService.startProcessing and startAdvice take it as a parameter.
 */
package com.ixrenor.android.sdk.processing;

import com.ixrenor.android.sdk.util.ProcessingStageListenerLogger;

import java.net.Proxy;

public class ProcessingContinuation {

  public final Decision       decision;

  public final String            merchantLogin;
  public final String            merchantControlKey;
  public final long     merchantEndPointId;

  public final String            processingBaseUrl;
  public final Proxy              proxy;

  public final String            customerEmail;
  public final String            customerAddress;
  public final String            customerCountry;
  public final String            customerPhone;
  public final String            orderMerchantData;

  public final String            orderDescription;
  public final String            orderInvoiceNumber;

  /**
   * May be null when the builder's listener() was never called.
   */
  public final IProcessingStageListener listener;
  public final String            oauthSignedBaseUrl;

  private ProcessingContinuation(Builder aBuilder) {
    decision = aBuilder.decision;

    merchantLogin         = aBuilder.merchantLogin;
    merchantControlKey    = aBuilder.merchantControlKey;
    merchantEndPointId    = aBuilder.merchantEndPointId;

    customerEmail         = aBuilder.customerEmail;
    customerAddress       = aBuilder.customerAddress;
    customerCountry       = aBuilder.customerCountry;
    customerPhone         = aBuilder.customerPhone;
    orderMerchantData     = aBuilder.orderMerchantData;

    orderDescription      = aBuilder.orderDescription;
    orderInvoiceNumber    = aBuilder.orderInvoiceNumber;
    processingBaseUrl     = aBuilder.processingBaseUrl;

    listener              = aBuilder.listener;

    oauthSignedBaseUrl    = aBuilder.oauthSignedBaseUrl;
    proxy                 = aBuilder.proxy;
  }

  /**
   * Private, so the decision can only come from the two public factory methods of the Builder.
   */
  private enum Decision {
    CONTINUE_SALE,
    CONTINUE_AUTHORIZATION
  }

  public static class Builder {
    /**
     * Final and set once in the private constructor, so a builder's decision cannot change after
     * the factory returns it.
     */
    private final Decision decision;

    private String            merchantLogin;
    private String            merchantControlKey;
    private long     merchantEndPointId;

    private String            processingBaseUrl;

    private String            customerEmail;
    private String            customerAddress;
    private String            customerCountry;
    private String            orderMerchantData;
    private IProcessingService service;
    private String            orderDescription;
    private String            orderInvoiceNumber;
    private String            customerPhone;
    private IProcessingStageListener listener;
    private String oauthSignedBaseUrl;
    private Proxy proxy;

    /**
     * Private: outside code must go through startSaleOnline or startAuthorizationOnline;
     * addListener also calls it to reuse an existing decision.
     */
    private Builder(Decision aDecision) {
      decision = aDecision;
    }

    /**
     * Returns a fresh builder with CONTINUE_SALE and every other field null or 0.
     */
    public static Builder startSaleOnline() {
      return new Builder(Decision.CONTINUE_SALE);
    }

    /**
     * Same as startSaleOnline but with CONTINUE_AUTHORIZATION.
     */
    public static Builder startAuthorizationOnline() {
      return new Builder(Decision.CONTINUE_AUTHORIZATION);
    }

    /**
     * Setters overwrite earlier values and return the same builder for chaining; null is stored
     * without checks.
     */
    public Builder merchantLogin(String aLogin) {
      merchantLogin = aLogin;
      return this;
    }

    public Builder merchantControlKey(String aControlKey) {
      merchantControlKey = aControlKey;
      return this;
    }

    public Builder merchantEndPointId(long aEndPointId) {
      merchantEndPointId = aEndPointId;
      return this;
    }

    public Builder customerEmail(String aEmail) {
      customerEmail = aEmail;
      return this;
    }

    public Builder customerAddress(String aAddress) {
      customerAddress = aAddress;
      return this;
    }

    public Builder customerCountry(String aCountry) {
      customerCountry = aCountry;
      return this;
    }

    public Builder orderMerchantData(String aMerchantData) {
      orderMerchantData = aMerchantData;
      return this;
    }

    public Builder processingBaseUrl(String aProcessingBaseUrl) {
      processingBaseUrl = aProcessingBaseUrl;
      return this;
    }

    public Builder orderDescription(String aOrderDescription) {
      orderDescription = aOrderDescription;
      return this;
    }

    public Builder orderInvoiceNumber(String aOrderInvoiceNumber) {
      orderInvoiceNumber = aOrderInvoiceNumber;
      return this;
    }

    public Builder customerPhone(String aCustomerPhone) {
      customerPhone = aCustomerPhone;
      return this;
    }

    public Builder listener(IProcessingStageListener aListener) {
      listener = aListener;
      return this;
    }

    public Builder service(IProcessingService aService) {
      service = aService;
      return this;
    }

    public Builder oauthSignedBaseUrl(String aOauthSignedBaseUrl) {
      oauthSignedBaseUrl = aOauthSignedBaseUrl;
      return this;
    }

    public Builder proxy(Proxy aProxy) {
      proxy = aProxy;
      return this;
    }

    /**
     * Performs no validation; each call yields a new continuation from the current builder values.
     */
    public ProcessingContinuation build() {
      return new ProcessingContinuation(this);
    }

  }

  /**
   * Builds a copy rather than changing this one, since every field is final; the original keeps
   * its listener. The new listener calls aListener first and the logger second, so if aListener
   * throws, the logger never sees that event. Calling it again on the result wraps once more: the
   * newest listener runs before a logger built around the previous combined listener.
   */
  public ProcessingContinuation addListener(final IProcessingStageListener aListener) {
    // Reusing decision keeps a sale a sale and an authorization an authorization in the copy.
    Builder builder = new Builder(decision);
    builder.customerPhone(customerPhone);
    builder.customerCountry(customerCountry);
    builder.customerAddress(customerAddress);
    builder.customerEmail(customerEmail);
    builder.merchantLogin(merchantLogin);
    builder.merchantControlKey(merchantControlKey);
    builder.merchantEndPointId(merchantEndPointId);
    builder.orderInvoiceNumber(orderInvoiceNumber);
    builder.orderDescription(orderDescription);
    builder.orderMerchantData(orderMerchantData);
    builder.processingBaseUrl(processingBaseUrl);
    builder.oauthSignedBaseUrl(oauthSignedBaseUrl);
    // Built once from the current listener, which may be null if none was set; it is created
    // outside the anonymous class so every event goes to the same logger.
    final ProcessingStageListenerLogger loggerListener = new ProcessingStageListenerLogger(listener);
    builder.listener(new IProcessingStageListener() {
      @Override
      public void onStageChanged(ProcessingStageEvent aEvent) {
        aListener.onStageChanged(aEvent);
        loggerListener.onStageChanged(aEvent);
      }
    });
    // Proxy is copied last; any field left out of this list would fall back to null or 0 in the
    // copy.
    builder.proxy(proxy);
    return builder.build();
  }

  @Override
  public String toString() {
    return "ProcessingContinuation{" +
        "decision=" + decision +
        ", processingBaseUrl='" + processingBaseUrl + '\'' +
        ", oauthSignedBaseUrl='" + oauthSignedBaseUrl + '\'' +
        ", merchantLogin='" + merchantLogin + '\'' +
        ", merchantControlKey='" + merchantControlKey + '\'' +
        ", merchantEndPointId=" + merchantEndPointId +
        ", customerEmail='" + customerEmail + '\'' +
        ", customerAddress='" + customerAddress + '\'' +
        ", customerCountry='" + customerCountry + '\'' +
        ", customerPhone='" + customerPhone + '\'' +
        ", orderMerchantData='" + orderMerchantData + '\'' +
        ", orderDescription='" + orderDescription + '\'' +
        ", orderInvoiceNumber='" + orderInvoiceNumber + '\'' +
        ", proxy=" + proxy +
        ", listener=" + listener +
        '}';
  }
}
