package download.video.videodownloader.model.newversion;

import c.e.e.y.b_2;

import java.util.List;

/**
 * Plain data holder. Every field is public and each getter returns its field unchanged, so direct
 * field reads and getter calls always agree.
 */
public class User {

    /**
     * Reference fields (strings, lists, friendshipStatus) stay null unless assigned. Primitive
     * fields default to 0 or false.
     */
    @b_2("pk")
    public long pk;

    @b_2("username")
    public String username;

    @b_2("full_name")
    public String fullName;

    @b_2("is_private")
    public boolean isPrivate;

    @b_2("profile_pic_url")
    public String profilePicUrl;

    @b_2("profile_pic_id")
    public String profilePicId;

    @b_2("is_verified")
    public boolean isVerified;

    @b_2("friendship_status")
    public FriendshipStatus friendshipStatus;

    @b_2("is_favorite")
    public boolean isFavorite;

    @b_2("latest_reel_media")
    public int latestReelMedia;

    @b_2("account_badges")
    public List<Object> accountBadges;

    @b_2("follow_friction_type")
    public int followFrictionType;

    @b_2("is_unpublished")
    public boolean isUnpublished;

    @b_2("has_anonymous_profile_picture")
    public boolean hasAnonymousProfilePicture;

    public List<Object> getAccountBadges() {
        return accountBadges;
    }

    public int getFollowFrictionType() {
        return followFrictionType;
    }

    public FriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public int getLatestReelMedia() {
        return latestReelMedia;
    }

    public long getPk() {
        return pk;
    }

    public String getProfilePicId() {
        return profilePicId;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Boolean getters keep the "isIs" prefix, so callers must use these exact names.
     */
    public boolean isHasAnonymousProfilePicture() {
        return hasAnonymousProfilePicture;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public boolean isIsPrivate() {
        return isPrivate;
    }

    public boolean isIsUnpublished() {
        return isUnpublished;
    }

    public boolean isIsVerified() {
        return isVerified;
    }
}
