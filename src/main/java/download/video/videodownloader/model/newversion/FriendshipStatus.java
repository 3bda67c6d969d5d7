/*
 * Holds five boolean flags that Gson parses from a friendship status object; each reads false when
 * its key is missing, so a false result cannot tell an absent key from an explicit false.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

public class FriendshipStatus {

    @SerializedName("outgoing_request")
    public boolean outgoingRequest;
    @SerializedName("following")
    public boolean following;
    @SerializedName("is_feed_favorite")
    public boolean isFeedFavorite;
    @SerializedName("is_bestie")
    public boolean isBestie;
    @SerializedName("is_restricted")
    public boolean isRestricted;

    public boolean isFollowing() {
        return following;
    }

    public boolean isIsBestie() {
        return isBestie;
    }

    public boolean isIsFeedFavorite() {
        return isFeedFavorite;
    }

    public boolean isIsRestricted() {
        return isRestricted;
    }

    public boolean isOutgoingRequest() {
        return outgoingRequest;
    }

}
