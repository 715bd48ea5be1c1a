package com.nortatro.rocketclean;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Makes the HttpClient of AppUtils.httpPost and httpGet. DefaultHttpClient is used because its
 * getParams() works, unlike the clients of HttpClientBuilder.
 */
public final class HttpClientFactory
{
    /**
     * Each call makes a new client, so requests share no connection or cookie state.
     */
    public static HttpClient createHttpClient()
    {
        return new DefaultHttpClient();
    }
}
