package com.youku.playerservice.ad;

/**
 * The parameters an ad answer was requested with.
 */
public class AdRequestParams {
}
