package com.priridex.integration.sdk;

/**
 * Interface defines Priridex establishment integration SDK which is necessary to provide by third
 * party integration. SDK provides set of methods using which
 * {@link com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback}
 * will receive appointments and doctor events.
 *
 */
public interface PriridexEstablishmentIntegrationSDK extends ProviderIntegration, AppointmentIntegration {

	/**
	 * Initializing integration SDK with necessary parameters passed to
	 * PriridexIntegrationSDKFactory to get SDK instance reference
	 * 
	 * @param applicationID
	 *            Application ID used to authenticate with the Priridex integration service
	 * @param applicationSecret
	 *            Application secret
	 * @param establishmentKey
	 *            Key of the establishment sent along with the connect request
	 * @param sdkCallback
	 *            A Callback instance of
	 *            {@link com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback}
	 * @param scheme
	 *            URL scheme of the Priridex integration service, http or https
	 * @param agentHost
	 *            Host of the Priridex integration service
	 * @param agentPort
	 *            Port of the Priridex integration service
	 * @throws SDKException
	 */

	public void init(String applicationID, String applicationSecret, String establishmentKey,
			PriridexEstablishmentIntegrationSDKCallback sdkCallback, String scheme, String agentHost, int agentPort) throws SDKException;

	/**
	 * Closing and destroying current SDK instance
	 * 
	 */
	public void close();
}
