package com.youku.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters of a request body.
 */
public class RequestParams2 {
    public final Map<String, String> params = new HashMap<String, String>();
}
