package com.nortatro.rocketclean;

/**
 * Gives the token HttpRequestTask sends in its cookie header.
 */
public final class TokenManager
{
    /**
     * Reads AppConfig.accessToken at each call; nothing is cached here.
     */
    public static String getToken()
    {
        return AppConfig.accessToken;
    }
}
