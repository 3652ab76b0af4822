/*
 * Carries the settings for configuration calls: base URL, merchant credentials and endpoint id, a
 * local config directory and an optional proxy. It is built through the nested Builder and is the
 * parameter type taken by IProcessingService.downloadConfigs, initialiseKey and getSpireConfig.
 * The private constructor copies builder values into final fields and rejects a missing config
 * directory, so every instance has a non-null configDir.
 */
package com.ixrenor.android.sdk.processing;

import java.io.File;
import java.net.Proxy;

public class ConfigurationContinuation {

  public final String            configurationBaseUrl;
  public final String            merchantLogin;
  public final String            merchantControlKey;
  public final long     merchantEndPointId;
  public final File               configDir;
  public final Proxy              proxy;

  private ConfigurationContinuation(Builder aBuilder) {
    configurationBaseUrl = aBuilder.theConfigurationBaseUrl;
    merchantLogin        = aBuilder.theMerchantLogin       ;
    merchantControlKey   = aBuilder.theMerchantControlKey  ;
    merchantEndPointId   = aBuilder.theMerchantEndPointId  ;

    configDir          = aBuilder.theConfigDir  ;
    // The only required field: build() throws IllegalStateException here when configDir was never
    // set or was set to null, and no instance is returned.
    if (configDir == null) {
      throw new IllegalStateException("config dir is null");
    }
    proxy                 = aBuilder.proxy               ;
  }

  public static class Builder {
    private String            theConfigurationBaseUrl;
    private String            theMerchantLogin;
    private String            theMerchantControlKey;
    private long     theMerchantEndPointId;
    private File               theConfigDir;
    /**
     * Left null unless proxy() is called; null is copied to the instance as is.
     */
    private Proxy              proxy;

    public Builder configurationBaseUrl(String aConfigurationBaseUrl) {
      theConfigurationBaseUrl = aConfigurationBaseUrl;
      return this;
    }

    public Builder merchantLogin(String aMerchantLogin) {
      theMerchantLogin = aMerchantLogin;
      return this;
    }

    public Builder merchantControlKey(String aMerchantControlKey) {
      theMerchantControlKey = aMerchantControlKey;
      return this;
    }

    public Builder merchantEndPointId(long aMerchantEndPointId) {
      theMerchantEndPointId = aMerchantEndPointId;
      return this;
    }

    public Builder configDir(File aConfigDir) {
      theConfigDir = aConfigDir;
      return this;
    }

    public Builder proxy(Proxy aProxy) {
      proxy = aProxy;
      return this;
    }

    /**
     * Each call creates a new instance from the builder's current values, so the builder can be
     * reused.
     */
    public ConfigurationContinuation build() {
      return new ConfigurationContinuation (this);
    }
  }

  @Override
  public String toString() {
    return "ConfigurationContinuation{" +
        "configurationBaseUrl='" + configurationBaseUrl + '\'' +
        ", merchantLogin='" + merchantLogin + '\'' +
        ", merchantControlKey='" + merchantControlKey + '\'' +
        ", merchantEndPointId=" + merchantEndPointId +
        ", configDir=" + configDir +
        ", proxy=" + proxy +
        '}';
  }
}
