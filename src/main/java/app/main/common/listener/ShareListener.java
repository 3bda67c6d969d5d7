package app.main.common.listener;

import android.content.Intent;
import android.net.Uri;

import com.daasuu.mp4compose.composer.Mp4Composer;

import download.video.videodownloader.model.Post;
import download.video.videodownloader.ui.RepostActivity;

/**
 * Listener of the video composer for a share: once the watermarked video is written it is shared
 * through the chooser; if composing fails, the post's original video is shared instead. Either
 * way the progress dialog goes. The composer reports off the main thread.
 */
public class ShareListener implements Mp4Composer.Listener {
    public final RepostActivity activity;
    public final String outputPath;
    public final Post post;
    public boolean toInstagram;

    public ShareListener(RepostActivity activity, String outputPath, Post post) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.post = post;
    }

    @Override
    public void onCompleted() {
        activity.runOnUiThread(() -> {
            RepostActivity.getProgressDialog(activity).dismiss();
            RepostActivity.shareVideo(activity, outputPath, toInstagram);
        });
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
        activity.runOnUiThread(() -> {
            RepostActivity.getProgressDialog(activity).dismiss();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            if (toInstagram) {
                intent.setPackage("com.instagram.android");
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(post.getVideoUrl()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share"));
        });
    }
}
