package com.youku.network;

/**
 * Form parameters of a request body; nothing here fills or reads them.
 */
public class RequestParams2 {
}
