/*
 * Describes one request for HttpRequestTask: target URL, GET or POST method, and mutable header
 * and param maps. The method defaults to POST.
 */
package com.nortatro.rocketclean;

import java.util.HashMap;
import java.util.Map;

public final class RequestData
{
    public static final int GET = 0;
    public static final int POST = 1;

    public Map<String, String> headers = new HashMap<String, String>();
    public Map<String, String> params = new HashMap<String, String>();

    public String url;
    public int method;

    public RequestData(String url)
    {
        this.url = url;
        method = POST;
    }
}
