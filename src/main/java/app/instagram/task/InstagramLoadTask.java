/*
 * Turns a shared Instagram link into an InstagramWapper on a background thread. It reduces the
 * link to a post URL, requests that URL's JSON form with cookies obtained from the context, and
 * parses the body as one of two response shapes. Each shape yields one Post per carousel item, or
 * a single Post, plus the owner User. It then hands the wrapper to MediaDownloader, polls until
 * MediaDownloader.inFlightUrls is empty, and clears that shared collection in finally.
 * onPostExecute drops the posts for which zzabm.u returns true and passes the rest, or null, to
 * the subclass's deliverResult.
 */
package app.instagram.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import com.google.android.gms.internal.ads.zzabm;

import download.video.videodownloader.model.Edge;
import download.video.videodownloader.model.InstagramPost;
import download.video.videodownloader.model.InstagramWapper;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;
import download.video.videodownloader.model.newversion.CarouselMediaItem;
import download.video.videodownloader.model.newversion.NewVersionOfInstagram;

import app.billing.MediaDownloader;

import org.jsoup.Connection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply deliverResult, and only strings[0] of the execute arguments is read.
 */
public abstract class InstagramLoadTask extends AsyncTask<String, Object, InstagramWapper> {
    public Context context;

    public InstagramLoadTask(Context c) {
        this.context = c;
    }

    @Override
    public InstagramWapper doInBackground(String... strings) {
        InstagramWapper wapper = new InstagramWapper();
        try {
            // Cutting at the first '?' removes query parameters, so .../p/ABC/?x=1 becomes
            // .../p/ABC/.
            String input = strings[0].split("\\?")[0];

            //get content from link
            String initailUrl = "";
            // Tries /p/, then /tv/, then /reel/ links, keeping only the scheme, host and first
            // path segment, so .../reel/XYZ/extra becomes .../reel/XYZ. A link that matches none
            // of them is used whole.
            Matcher matcher = Pattern.compile("https:\\/\\/www.instagram.com\\/p\\/[0-9a-zA-z_\\-]+").matcher(input);
            if (matcher.find()) {
                initailUrl = matcher.group(0);
            } else {
                matcher = Pattern.compile("https:\\/\\/www.instagram.com\\/tv\\/[0-9a-zA-z_\\-]+").matcher(input);
                if (matcher.find()) {
                    initailUrl = matcher.group(0);
                } else {
                    matcher = Pattern.compile("https:\\/\\/www.instagram.com\\/reel\\/[0-9a-zA-z_\\-]+").matcher(input);
                    if (matcher.find()) {
                        initailUrl = matcher.group(0);
                    } else {
                        initailUrl = input;
                    }
                }
            }


            // Only one trailing slash is removed, so the request URL ends in id/?__a=1.
            if (initailUrl.endsWith("/")) {
                initailUrl = initailUrl.substring(0, initailUrl.length() - 1);
            }
            initailUrl += "/?__a=1";
            // request the JSON form of the post and read its body
            Connection connection = zzabm.h(initailUrl);
            connection.ignoreContentType(true);
            connection.cookies(zzabm.r(context));
            // Any request failure falls to the outer catch, and the task returns null.
            Connection.Response response = connection.execute();
            connection.response(response);
            String content = response.body();

            Gson gson = new Gson();
            // The items-based shape is tried first. Any exception while reading it, including one
            // caused by fields that are absent in this body, switches to the graphql shape.
            NewVersionOfInstagram newVersionOfInstagram = gson.fromJson(content, NewVersionOfInstagram.class);
            try {
                // A non-empty carousel yields one Post per item, and every item shares the first
                // item's caption. Otherwise the item itself becomes a single Post.
                if (newVersionOfInstagram.getItems().get(0).getCarouselMedia() != null && !newVersionOfInstagram.getItems().get(0).getCarouselMedia().isEmpty()) {
                    for (CarouselMediaItem item : newVersionOfInstagram.getItems().get(0).getCarouselMedia()) {
                        Post post = new Post();
                        post.setContent(newVersionOfInstagram.getItems().get(0).getCaption().getText());
                        post.setCreateTime(System.currentTimeMillis());
                        // The post keeps the link exactly as given, query included, rather than
                        // the reduced URL.
                        post.setPostUrl(strings[0]);
                        // The first image candidate and the first video version are taken in
                        // response order, and videoUrl stays unset for items without video.
                        post.setRemotePathImage(item.getImageVersions2().getCandidates().get(0).getUrl());
                        if (item.getVideoVersions() != null) {
                            post.setVideoUrl(item.getVideoVersions().get(0).getUrl());
                        }
                        wapper.getPosts().add(post);
                    }
                } else {
                    Post post = new Post();
                    post.setContent(newVersionOfInstagram.getItems().get(0).getCaption().getText());
                    post.setCreateTime(System.currentTimeMillis());
                    post.setPostUrl(strings[0]);
                    post.setRemotePathImage(newVersionOfInstagram.getItems().get(0).getImageVersions2().getCandidates().get(0).getUrl());
                    if (newVersionOfInstagram.getItems().get(0).getVideoVersions() != null) {
                        post.setVideoUrl(newVersionOfInstagram.getItems().get(0).getVideoVersions().get(0).getUrl());
                    }
                    wapper.getPosts().add(post);
                }
                User user = new User();
                user.setFullname(newVersionOfInstagram.getItems().get(0).getUser().getFullName());
                user.setUserAvatar(newVersionOfInstagram.getItems().get(0).getUser().getProfilePicUrl());
                user.setUsername(newVersionOfInstagram.getItems().get(0).getUser().getUsername());
                wapper.setUser(user);
            } catch (Exception e) {
                // An exception in this fallback reaches the outer catch, so the task returns null.
                InstagramPost instagramPost = gson.fromJson(content, InstagramPost.class);

                if (instagramPost.getGraphql().getShortcodeMedia().getEdgeSidecarToChildren() != null
                        && !instagramPost.getGraphql().getShortcodeMedia().getEdgeSidecarToChildren().getEdges().isEmpty()) {
                    for (Edge edge : instagramPost.getGraphql().getShortcodeMedia().getEdgeSidecarToChildren().getEdges()) {
                        Post post = new Post();
                        // Here the caption is optional: an empty edge list leaves content empty.
                        if (!instagramPost.getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().isEmpty()) {
                            post.setContent(instagramPost.getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().get(0).getNode().getText());
                        }
                        post.setCreateTime(System.currentTimeMillis());
                        post.setPostUrl(strings[0]);
                        post.setRemotePathImage(edge.getNode().getDisplayUrl());
                        // getIsVideo alone decides whether the node's video URL is copied.
                        if (edge.getNode().getIsVideo()) {
                            post.setVideoUrl(edge.getNode().getVideoUrl());
                        }
                        wapper.getPosts().add(post);
                    }
                } else {
                    Post post = new Post();
                    if (!instagramPost.getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().isEmpty()) {
                        post.setContent(instagramPost.getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().get(0).getNode().getText());
                    }
                    post.setCreateTime(System.currentTimeMillis());
                    post.setPostUrl(strings[0]);
                    post.setRemotePathImage(instagramPost.getGraphql().getShortcodeMedia().getDisplayUrl());
                    if (instagramPost.getGraphql().getShortcodeMedia().getIsVideo()) {
                        post.setVideoUrl(instagramPost.getGraphql().getShortcodeMedia().getVideoUrl());
                    }
                    wapper.getPosts().add(post);
                }
                User user = new User();
                user.setFullname(instagramPost.getGraphql().getShortcodeMedia().getOwner().getFullName());
                user.setUserAvatar(instagramPost.getGraphql().getShortcodeMedia().getOwner().getProfilePicUrl());
                user.setUsername(instagramPost.getGraphql().getShortcodeMedia().getOwner().getUsername());
                wapper.setUser(user);
            }

            // The posts passed here carry only remote image URLs; onPostExecute later reads the
            // local path of each one.
            MediaDownloader.downloadImages(context, wapper);
            // wait for the pending downloads to finish
            while (!MediaDownloader.inFlightUrls.isEmpty()) {
                // Polls every 100 ms with no time limit, and an interrupted sleep is ignored so
                // the loop keeps going.
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Clearing the shared collection here leaves it empty for the next task, even after a
            // failure.
            MediaDownloader.inFlightUrls.clear();
        }
        return wapper;
    }

    /**
     * Runs after doInBackground on the UI thread. Posts for which zzabm.u returns true on their
     * local image path are removed. If none remain, or the background step returned null,
     * deliverResult gets null, so a non-null result always holds at least one post.
     */
    @Override
    public void onPostExecute(InstagramWapper wapper) {
        if (wapper != null) {
            List<Post> posts = wapper.getPosts();
            List<Post> postFails = new ArrayList<>();
            for (Post post : posts) {
                if (zzabm.u(post.getLocalPathImage()))
                    postFails.add(post);
            }
            posts.removeAll(postFails);
            if (posts.isEmpty()) {
                deliverResult(null);
            } else {
                wapper.setPosts(posts);
                deliverResult(wapper);
            }
        } else {
            deliverResult(null);
        }

    }

    /**
     * Receives either the filtered wrapper or null from onPostExecute.
     */
    public abstract void deliverResult(InstagramWapper result);
}
