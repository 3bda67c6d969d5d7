/*
 * Gson model of a user record; @SerializedName binds each field to its snake_case JSON key, and
 * plain getters expose the fields. Keys missing from the JSON leave the Java defaults of 0, false
 * or null. The boolean getters keep the isIs prefix formed from the field names.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    /**
     * Read as a long, so ids beyond the int range keep their value.
     */
    @SerializedName("pk")
    public long pk;

    @SerializedName("username")
    public String username;

    @SerializedName("full_name")
    public String fullName;

    @SerializedName("is_private")
    public boolean isPrivate;

    @SerializedName("profile_pic_url")
    public String profilePicUrl;

    @SerializedName("profile_pic_id")
    public String profilePicId;

    @SerializedName("is_verified")
    public boolean isVerified;

    /**
     * A nested JSON object mapped into a FriendshipStatus instance, or null when the key is
     * missing.
     */
    @SerializedName("friendship_status")
    public FriendshipStatus friendshipStatus;

    @SerializedName("is_favorite")
    public boolean isFavorite;

    @SerializedName("latest_reel_media")
    public int latestReelMedia;

    /**
     * The elements are typed as Object, so Gson fills the list with its generic forms such as
     * maps, strings and doubles.
     */
    @SerializedName("account_badges")
    public List<Object> accountBadges;

    @SerializedName("follow_friction_type")
    public int followFrictionType;

    @SerializedName("is_unpublished")
    public boolean isUnpublished;

    @SerializedName("has_anonymous_profile_picture")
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
