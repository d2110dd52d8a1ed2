/*
 * Stand-in for the native player core, under the name this package's callers import: the same
 * as com.youku.player.core.PlayerCore.
 */
package com.youku.player.base;

public class PlayerCore extends com.youku.player.core.PlayerCore {
}
