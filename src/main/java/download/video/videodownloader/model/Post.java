/*
 * Plain data holder for one saved picture or video. Every field has a getter and setter except
 * createTime, which can only be set. The string fields start null apart from content. selected is
 * only for list state.
 */
package download.video.videodownloader.model;

/**
 * One saved picture or video of a post. localPathImage and videoUrl hold content URIs once
 * downloaded; selected is only screen state.
 */
public class Post {
    public int postId;
    public int userId;
    /**
     * Starts as "" rather than null, so getContent never returns null unless set to null.
     */
    public String content = "";
    public String postUrl;
    public String remotePathImage;
    public String localPathImage;
    /**
     * ShareListener parses this with Uri.parse for its fallback share, so there it must hold a URI
     * string.
     */
    public String videoUrl;
    /**
     * Write-only: there is a setter but no getter.
     */
    public long createTime;
    public boolean selected;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getRemotePathImage() {
        return remotePathImage;
    }

    public void setRemotePathImage(String remotePathImage) {
        this.remotePathImage = remotePathImage;
    }

    public String getLocalPathImage() {
        return localPathImage;
    }

    public void setLocalPathImage(String localPathImage) {
        this.localPathImage = localPathImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
