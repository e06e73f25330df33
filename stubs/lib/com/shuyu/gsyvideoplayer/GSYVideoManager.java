/*
 * Stand-in for GSYVideoPlayer (not served here): a player view that keeps its video address and cover and
 * shows the cover, with nothing decoded; releaseAllVideos stops every player. Only what this project calls.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer.releaseAll();
    }
}
