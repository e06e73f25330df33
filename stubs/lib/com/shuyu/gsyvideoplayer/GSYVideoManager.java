/*
 * Stand-in for GSYVideoPlayer (not served here): a player view that shows its cover and decodes
 * nothing, so there is nothing to release. Only what this project calls.
 */
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
    }
}
