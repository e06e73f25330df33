/*
 * Stand-in for GSYVideoPlayer (not served here): a player view that keeps its video address and cover and
 * shows the cover, with nothing decoded; releaseAllVideos stops every player. Only what this project calls.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final Set<StandardGSYVideoPlayer> players = Collections.newSetFromMap(new WeakHashMap<>());
    private String url;
    private boolean playing;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        players.add(this);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public void setThumbImageView(ImageView view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getUrl() {
        return url;
    }

    public void startPlayLogic() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public static void releaseAll() {
        for (StandardGSYVideoPlayer player : players) {
            player.playing = false;
        }
    }
}
