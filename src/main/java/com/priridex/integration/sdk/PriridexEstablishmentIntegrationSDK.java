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
	 * @param establishmentId
	 *            Exaggregate key of establishment
	 * @param establishmentSecret
	 *            Exaggregate Secret
	 * @param priridexIntegrationServiceUrl
	 *            URL of the Priridex integration service
	 * @param callback
	 *            A Callback instance of
	 *            {@link com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback}
	 * @throws SDKException
	 */

	public void init(String establishmentId, String establishmentSecret, String priridexIntegrationServiceUrl,
			PriridexEstablishmentIntegrationSDKCallback callback, String username, String password, int timeout) throws SDKException;

	/**
	 * Closing and destroying current SDK instance
	 * 
	 */
	public void close();
}
