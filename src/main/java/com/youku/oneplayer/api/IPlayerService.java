package com.youku.oneplayer.api;

/**
 * A service that plugins publish on the PlayerContext under a name for others to look up.
 */
public interface IPlayerService {
}
