/*
 * Switches the player's current bit stream to another quality while keeping the same stream id, by
 * scanning the request's available streams. It acts only when the requested quality differs from
 * the current one and both a current stream and a non-empty stream list exist.
 */
package com.youku.player2.plugin.changequality;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.VideoStream;
import com.youku.playerservice.Callback;
import com.youku.playerservice.Player;
import com.youku.playerservice.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class QualitySwitcher implements IPlayerService {
    private PlayerContext playerContext;
    private Player player;
    private List<Callback<Integer>> listeners = new ArrayList<>();

    public QualitySwitcher(PlayerContext playerContext) {
        this.playerContext = playerContext;
        this.player = playerContext.getVideoRequest();
    }

    public int switchQuality(int quality) {
        int current = player.getRequest().getCurrentQuality();
        if (current != quality) {
            List<VideoStream> bitStreams = player.getRequest().getBitStreams();
            VideoStream currentBitStream = player.getRequest().getCurrentBitStream();
            if (currentBitStream != null && !CollectionUtil.isEmpty(bitStreams)) {
                // only switch within the same stream
                for (VideoStream bitStream : bitStreams) {
                    // The first match wins. For example, with current quality 1 on stream id A, a
                    // request for 2 and a list [(2,B),(2,A)], the second entry is selected.
                    if (bitStream != null && bitStream.getQuality() == quality
                            && bitStream.getStreamId().equals(currentBitStream.getStreamId())) {
                        player.getRequest().setCurrentBitStream(bitStream);
                        VideoData request = player.getRequest();
                        // Playback position resets to the start offset once the stream changes.
                        request.setSegmentIndex(request.getStartOffset());
                        break;
                    }
                }
            }
        }
        // Returns the requested value whether or not a matching stream was found.
        return quality;
    }
}
