package com.priridex.integration.sdk.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.priridex.integration.sdk.SDKErrorCode;
import com.priridex.integration.sdk.SDKException;
import com.priridex.integration.sdk.utils.SDKConstants;
import com.priridex.integration.sdk.utils.SDKUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * An internal class responsible for handling HTTP requests sent by the SDK to the Integration-Service. It contains the   
 * basis methods to perform {@code POST, PATCH and GET} requests.
 * 
 */
public class SDKRequestHandler 
{
	private String scheme;
	private String agentHost;
	private int agentPort;
	private final RequestConfig customRequestConfig;
	
	private String applicationID;
	private String applicationSecret;
	private String establishmentKey;
	
	private final ObjectMapper objectMapper;
	/**
	 * Written only inside the synchronized connect methods but read without the lock by
	 * isInitialized and handleRequestInternal, so volatile makes a completed connect visible to
	 * other threads.
	 */
	private volatile String integrationId;
	
	/**
	 * Construct a SDK Request Handler to handle requests sent from the SDK to the Agent. The given {@link ObjectMapper}
	 * is used for serialization and the request timeouts are read from the system properties.
	 * 
	 */
	public SDKRequestHandler(ObjectMapper objectMapper)
	{
		this.objectMapper = objectMapper;
		
		// Each timeout defaults to 60000 ms (60 s) unless the system property overrides it. All
		// three go into one RequestConfig shared by every client this handler builds.
		int connectTimeoutMillis = SDKUtils.getIntProperty(SDKConstants.CONNECT_TIMEOUT_MILLIS, SDKConstants.DEFAULT_CONNECT_TIMEOUT_MILLIS);
		int connectionRequestTimeoutMillis = SDKUtils.getIntProperty(SDKConstants.CONNECTION_REQUEST_TIMEOUT_MILLIS, SDKConstants.DEFAULT_CONNECTION_REQUEST_TIMEOUT_MILLIS);
		int socketTimeoutMillis = SDKUtils.getIntProperty(SDKConstants.SOCKET_TIMEOUT_MILLIS, SDKConstants.DEFAULT_SOCKET_TIMEOUT_MILLIS);
		
		customRequestConfig = RequestConfig.custom()
								.setConnectTimeout(connectTimeoutMillis)
								.setConnectionRequestTimeout(connectionRequestTimeoutMillis)
								.setSocketTimeout(socketTimeoutMillis)
								.build();
	}
	
	/*
	 * Method to connect with Integration-Service (alias Agent) and complete communication setup. Upon successful connection,
	 * using the {@code applicationID, applicationSecret and establishmentKey} passed in this method the clients will be 
	 * authenticated and a {@code integrationId} will be fetched for the establishment.
	 * <p>
	 * If for the particular clients, the operation has already been performed once and the {@code integrationId} has
	 * already been initialized then further requests to connect will be ignored.
	 * 
	 * @param scheme the scheme of how to connect with Agent.
	 *    
	 * @param agentHost the host of the Agent
	 * @param agentPort the port of the Agent
	 * 
	 * @param applicationID the applicationID used by the clients to authenticate with Agent
	 * @param applicationSecret the applicationSecret used by the clients to authenticate with Agent
	 * 
	 * @param establishmentKey the establishmentKey sent along with the connect request
	 * 
	 */
	public synchronized void connectEstablishmentToPriridex(String scheme, String agentHost, int agentPort, 
			String applicationID, String applicationSecret, String establishmentKey) throws SDKException 
	{
		// Once an integrationId exists, the arguments are discarded, so a later call with a
		// different host or credentials changes nothing.
		if(integrationId != null)
			return;
		
		this.scheme = scheme;
		this.agentHost = agentHost;
		this.agentPort = agentPort;
		this.applicationID = applicationID;
		this.applicationSecret = applicationSecret;
		this.establishmentKey = establishmentKey;
		
		// Runs while still holding this object's lock, so two threads cannot both connect and
		// overwrite integrationId.
		connectEstablishmentToPriridex();
	}
	
	/**
	 * Internal Helper method that actually performs the request to connect.
	 * 
	 */
	public synchronized void connectEstablishmentToPriridex() throws SDKException 
	{
		// Uses the connection fields stored by the six-argument overload. If a previous attempt
		// threw, integrationId is still null and this retries with the same values.
		if(integrationId != null)
			return;
		
		SDKConnectRequestModel connectRequest = new SDKConnectRequestModel();
		connectRequest.setAppId(applicationID);
		connectRequest.setAppSecret(applicationSecret);
		connectRequest.setEstablishmentKey(establishmentKey);
		
		String jsonRequestBody = SDKUtils.serializeToJSON(objectMapper, connectRequest);
		// At this point integrationId is null, so the connect request carries no integration-id
		// header. Only status 200 counts as success.
		SDKConnectResponseModel connectResponse = (SDKConnectResponseModel)handlePost("/connect", jsonRequestBody, null, SDKConstants.HTTP_CODE_OK, SDKConnectResponseModel.class);
		// Set only after a successful response. Any SDKException above leaves the handler
		// uninitialized.
		integrationId = connectResponse.getIntegrationId();
	}
	
	/**
	 * A simple check on whether the SDK issues a connect request to Agent and fetches a fresh integrationId 
	 * to start operations.
	 * 
	 */
	public boolean isInitialized()
	{
		return  integrationId != null;
	}
	
	/**
	 * A getter method to get the establishmentKey.
	 * 
	 */
	public String getEstablishmentKey()
	{
		return establishmentKey;
	}
	
	/**
	 * A helper method to perform a {@code POST} request.
	 * 
	 * @param requestURI the URI of the API call.
	 * @param requestJSON the JSON body of the API request as String.
	 * @param headers the HTTP headers required to be added to the request.
	 * 
	 */
	public void handlePost(String requestURI, String requestJSON, Map<String, String> headers) throws SDKException 
	{
		try 
		{
			// The URI is rebuilt from the stored scheme, host and port on every call. requestURI
			// is used only as the path.
			String uri = new URIBuilder().setHost(agentHost).setPort(agentPort).setScheme(scheme).setPath(requestURI).build().toString();
			
			HttpPost postRequest = new HttpPost(uri);
			StringEntity input = new StringEntity(requestJSON, ContentType.APPLICATION_JSON);
			postRequest.setEntity(input);
			
			// This overload accepts only status 201 and never reads the response body.
			handleRequestInternal(postRequest, headers, SDKConstants.HTTP_CODE_CREATED, null);
		}
		catch (URISyntaxException e) 
		{
			throw new SDKException(SDKErrorCode.INVALID_URI);
		}
	}
	
	/**
	 * A helper method to perform a {@code POST} request.
	 * 
	 * @param requestURI the URI of the API call.
	 * @param requestJSON the JSON body of the API request as String.
	 * @param headers the HTTP headers required to be added to the request.
	 * @param successResponseCode the success response code the API might return.
	 * @param responseClass the response {@link Class} object which is required to deserialize the incoming response. 
	 * 			If no response body is expected the value of this parameter should be passed {@code null}.
	 *   
	 */
	public Object handlePost(String requestURI, String requestJSON, Map<String, String> headers, int successResponseCode, Class<?> responseClass) throws SDKException 
	{
		try 
		{
			String uri = new URIBuilder().setHost(agentHost).setPort(agentPort).setScheme(scheme).setPath(requestURI).build().toString();
			
			HttpPost postRequest = new HttpPost(uri);
			StringEntity input = new StringEntity(requestJSON, ContentType.APPLICATION_JSON);
			postRequest.setEntity(input);
			
			return handleRequestInternal(postRequest, headers, successResponseCode, responseClass);
		}
		catch (URISyntaxException e) 
		{
			throw new SDKException(SDKErrorCode.INVALID_URI);
		}
	}
	
	/**
	 * A helper method to perform a {@code PATCH} request.
	 * 
	 * @param requestURI the URI of the API call.
	 * @param requestJSON the JSON body of the API request as String.
	 * @param headers the HTTP headers required to be added to the request.
	 * 
	 */
	public void handlePatch(String requestURI, String requestJSON, Map<String, String> headers) throws SDKException 
	{
		try 
		{
			String uri = new URIBuilder().setHost(agentHost).setPort(agentPort).setScheme(scheme).setPath(requestURI).build().toString();
			
			HttpPatch patchRequest = new HttpPatch(uri);
			StringEntity input = new StringEntity(requestJSON, ContentType.APPLICATION_JSON);
			patchRequest.setEntity(input);
			
			// PATCH accepts only status 200 and ignores any body.
			handleRequestInternal(patchRequest, headers, SDKConstants.HTTP_CODE_OK, null);
		}
		catch (URISyntaxException e) 
		{
			throw new SDKException(SDKErrorCode.INVALID_URI);
		}
	}
	
	/**
	 * A helper method to perform a {@code GET} request.
	 * 
	 * @param requestURI the URI of the API call.
	 * @param headers the HTTP headers required to be added to the request.
	 * @param responseClass the response class object which is required to deserialize the incoming JSON object response.
	 * 
	 */
	public Object handleGet(String requestURI, Map<String, String> headers, Class<?> responseClass) throws SDKException 
	{
		try 
		{
			String uri = new URIBuilder().setHost(agentHost).setPort(agentPort).setScheme(scheme).setPath(requestURI).build().toString();
			
			HttpGet getRequest = new HttpGet(uri);
			return handleRequestInternal(getRequest, headers, SDKConstants.HTTP_CODE_OK, responseClass);
		}
		catch (URISyntaxException e) 
		{
			throw new SDKException(SDKErrorCode.INVALID_URI);
		}
	}
	
	/*
	 * All the requests are funnelled from here so execute the following tasks :
	 *  1. Initialize all the HTTP headers.
	 *  2. Execute the actual HTTP request and check the recieved response code. If the response code is not as 
	 *     expected then an exception is thrown.
	 *     
	 *  3. If a responseClass is passed then the CloseableHttpResponse is expected to have a JSON body. This method 
	 *     will deserialize the JSON object into the responseClass, consume the response and then close it. It then 
	 *     returns this object as an abstract Object type to the calling public wrapper method.
	 *  4. If the responseClass is null then simply close the CloseableHttpResponse.
	 *     	     
	 */
	private Object handleRequestInternal(HttpRequestBase request, Map<String, String> headers, 
											int successResponseCode, Class<?> responseClass) throws SDKException 
	{
		// A new client is built and closed for every request, so no connection is reused between
		// calls.
		CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(customRequestConfig).build();
		
		try 
		{
			// After connect succeeds, every request carries the integration-id header.
			if(integrationId != null)
				request.addHeader("integration-id", integrationId);
			
			if(headers != null)
			{
				// addHeader appends instead of replacing, so a caller header named integration-id
				// is sent alongside the one above.
				for(Map.Entry<String, String> entry : headers.entrySet())
					request.addHeader(entry.getKey(), entry.getValue());
			}
			
			CloseableHttpResponse response = client.execute(request);
			try 
			{
				int responseCode = response.getStatusLine().getStatusCode();
				// The match is exact: any other status, including another 2xx code, is reported as
				// an error with both the received and expected codes.
				if (responseCode != successResponseCode) 
				{
					throw new SDKException(SDKErrorCode.INVALID_RESPONSE_CODE.format(responseCode, successResponseCode));
				}
				
				// With no responseClass the body is left unread. The finally block still closes
				// the response.
				if(responseClass == null)
					return null;
					
				HttpEntity responseEntity = response.getEntity();
				if (responseEntity == null) 
				{
					throw new SDKException(SDKErrorCode.NETWORK_ERROR.format("received null response"));
				}
				else 
				{
					Object responseObject = SDKUtils.deserializefromJSON(objectMapper, responseEntity.getContent(), responseClass);
					// Drains whatever the deserializer left in the stream before the response is
					// closed.
					EntityUtils.consume(responseEntity);
					return responseObject;
				}
			}
			finally 
			{
				// Runs on every path, including a status mismatch or a deserialization failure.
				response.close();
			}
		}
		catch (IOException e) 
		{
			// Connection, timeout and read failures all surface as NETWORK_ERROR carrying only the
			// IOException message.
			throw new SDKException(SDKErrorCode.NETWORK_ERROR.format(e.getMessage()));
		}
		finally
		{
			try 
			{
				// A failure while closing is ignored, so it never replaces the result or the
				// exception already produced.
				client.close();
			}
			catch (IOException e) 
			{
				//do nothing 
			}
		}
	}
}
