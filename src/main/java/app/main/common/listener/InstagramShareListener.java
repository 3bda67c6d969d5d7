package app.main.common.listener;

import download.video.videodownloader.model.Post;
import download.video.videodownloader.ui.RepostActivity;

/**
 * ShareListener whose shares go to the Instagram app.
 */
public class InstagramShareListener extends ShareListener {
    public InstagramShareListener(RepostActivity activity, String outputPath, Post post) {
        super(activity, outputPath, post);
        toInstagram = true;
    }
}
