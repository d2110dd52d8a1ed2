package com.youku.core.common;

/**
 * Stand-in for the remote configuration service, under the name this package's callers import.
 */
public class ConfigCenter extends com.youku.common.util.ConfigCenter {
}
