/*
 * Sends POST requests signed with OAuth 1.0a HMAC-SHA1 header signatures built from an API token
 * and secret, through the proxy given at construction. doPost adds the parameters to the body,
 * signs the request with the service from createOAuthService, sends it, and returns the body for
 * codes 200 and 204. The constructor chooses an IOauthUrlModifier that either rewrites one base
 * url into another or leaves the url unchanged. The OAuth library's debug output goes through
 * LogOutputStream to the logger.
 */
package com.ixrenor.android.sdk.receipt.impl;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.android.sdk.util.Strings;
import com.ixrenor.paynet.processing.client.IClientHttpService;
import com.ixrenor.paynet.processing.exception.ConnectionIOException;
import com.ixrenor.paynet.processing.exception.ConnectionTimeoutException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.scribe.builder.api.DefaultApi10a;
import org.scribe.model.OAuthConfig;
import org.scribe.model.OAuthRequest;
import org.scribe.model.OkOAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.SignatureType;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuth10aServiceImpl;
import org.scribe.oauth.OAuthService;
import org.scribe.services.HMACSha1SignatureService;
import org.scribe.services.SignatureService;

public class AndroidSignedHttpServiceImpl implements IClientHttpService
{
	private static final ILogger LOG = LoggerUtil.create(AndroidSignedHttpServiceImpl.class);
	private final Proxy proxy;

	private final String apiToken;
	private final String secret;
	private final IOauthUrlModifier oauthUrlModifier;

	private interface IOauthUrlModifier {
		String modifyUrl(String origUrl);
	}

	protected AndroidSignedHttpServiceImpl(String aApiToken, String aSecret, final String aOrigBaseUrl, final String aOauthBaseUrl, Proxy aProxy) {
		this.proxy = aProxy;
		this.apiToken = aApiToken;
		this.secret = aSecret;
		this.oauthUrlModifier = new IOauthUrlModifier() {
			@Override
			public String modifyUrl(String aOrigUrl) {
				// String.replace swaps every literal occurrence of the original base, so with
				// bases "/api" and "/oauth/api" the url "/api/sale" becomes "/oauth/api/sale". A
				// url without the base comes back unchanged.
				final String ret = aOrigUrl.replace(aOrigBaseUrl, aOauthBaseUrl);
				LOG.debug("Oauth: orig base url: {}, oauth base url: {}", aOrigBaseUrl, aOauthBaseUrl);
				LOG.debug("Oauth Replaced: {} -> {}", aOrigUrl, ret );
				return ret;
			}
		};
	}

	/**
	 * Signs requests against the request url itself, without rewriting it.
	 */
	protected AndroidSignedHttpServiceImpl(String aApiToken, String aSecret, Proxy aProxy) {
		this.proxy = aProxy;
		this.apiToken = aApiToken;
		this.secret = aSecret;
		this.oauthUrlModifier = new IOauthUrlModifier() {
			@Override
			public String modifyUrl(String aOrigUrl) {
				return aOrigUrl;
			}
		};
	}
	
	@Override
	final public String doPost(String url, Map<String, String> parameters) throws ConnectionIOException, ConnectionTimeoutException {

		// The request receives both the modified url and the untouched url.
		OAuthRequest request = new OkOAuthRequest(Verb.POST, oauthUrlModifier.modifyUrl(url), url, proxy);
		request.setConnectionKeepAlive(true);
		request.setConnectTimeout(2, TimeUnit.MINUTES);
		request.setReadTimeout(2,TimeUnit.MINUTES);
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			// Entries whose key or value fails Strings.hasText are left out of the body, but they
			// still appear in the debug log below.
			if (Strings.hasText(entry.getKey()) && Strings.hasText(entry.getValue())) {
				request.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		Token token = new Token("","");
		// A new config and OAuth service are built on every call, and the config routes the
		// library's debug text to LogOutputStream.
		OAuthConfig config = new OAuthConfig(apiToken, secret, "oob", SignatureType.Header, null, new LogOutputStream());
		OAuthService service = createOAuthService(config);
		service.signRequest(token, request);
		
		LOG.debug("Sending POST to {} ...\n{}", url, createLoggerMap(parameters));
		Response response = request.send();
		final String responseBody = response.getBody();
		// Any other status, including other 2xx codes, raises a ConnectionIOException that carries
		// only the code; the body is logged at error level.
		if(response.getCode() == 200 || response.getCode() == 204){
			LOG.info("Response with code {} and text {}", response.getCode(), responseBody);
			return response.getBody();
		}else{
			LOG.error("Error with code {} and text {}", response.getCode(), responseBody);
			throw new ConnectionIOException("Error http code is " + response.getCode());	
		}
	}
	
	/**
	 * Writes each entry on its own line, indented four spaces, with keys padded to the longest
	 * key's length so the "=" signs line up. An empty map yields an empty string.
	 */
	private String createLoggerMap(Map<String, String> aMap) {
		int maxLen = 0;
		for (String key : aMap.keySet()) {
			if(key.length() > maxLen) {
				maxLen = key.length();
			}
		}
		
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : aMap.entrySet()) {
			sb.append("    ").append(Strings.rightPad(entry.getKey(), maxLen) ).append(" = ").append(entry.getValue()).append("\n");
		}
		return sb.toString();
	}
	
	/**
	 * The API's token and authorization endpoints return null because doPost only calls
	 * signRequest, which needs just the HMAC-SHA1 signature service.
	 */
	protected OAuthService createOAuthService(OAuthConfig config) {
		return new OAuth10aServiceImpl(new DefaultApi10a(){
			@Override
			public String getRequestTokenEndpoint() {
				return null;
			}
			
			@Override
			public String getAccessTokenEndpoint() {
				return null;
			}
			
			@Override
			public String getAuthorizationUrl(Token requestToken) {
				return null;
			}

			@Override
			public SignatureService getSignatureService() {
				return new HMACSha1SignatureService();
			}
			
		}, config);
	}

	/**
	 * Forwards the OAuth library's debug output to the logger and discards single-byte writes.
	 */
	public static class LogOutputStream extends OutputStream {

		@Override
		public void write(int b) throws IOException {
		}
		
		@Override
		public void write(byte[] b) throws IOException {
			// the last byte is the line terminator
			if(b.length > 1) {
				LOG.debug("oauth: {}", new String(b, 0 , b.length - 1));
			}
		}
	}

	@Override
	public InputStream get(String aUrl) throws ConnectionIOException,
			ConnectionTimeoutException {
		throw new IllegalStateException("Not implemented AndroidSignedHttpServiceImpl.get(...)");
	}	
}
