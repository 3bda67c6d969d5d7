/*
 * Plain data holder for an account, with a getter and setter for each field except
 * lastDownloadTime, which can only be set. Instagram extends it with a post count and a selection
 * flag, and InstagramWapper pairs one User with its posts.
 */
package download.video.videodownloader.model;

/**
 * An account as stored in the user table.
 */
public class User {
    public int userId;
    public String username;
    public String fullname;
    public String userAvatar;
    public String lastPhotoUrl;
    /**
     * Kept as a String; nothing here reads it back.
     */
    public String lastDownloadTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getLastPhotoUrl() {
        return lastPhotoUrl;
    }

    public void setLastPhotoUrl(String lastPhotoUrl) {
        this.lastPhotoUrl = lastPhotoUrl;
    }

    public void setLastDownloadTime(String lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }
}
