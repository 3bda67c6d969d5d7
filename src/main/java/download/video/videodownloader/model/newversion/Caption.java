/*
 * Carries one caption object that Gson parses, mapping each snake_case JSON key to a camelCase
 * field through @SerializedName and the nested user object into User; it offers only getters over
 * public fields.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

public class Caption {

    @SerializedName("type")
    public int type;
    @SerializedName("did_report_as_spam")
    public boolean didReportAsSpam;
    @SerializedName("share_enabled")
    public boolean shareEnabled;
    /**
     * createdAtUtc and createdAt are primitive int, so a missing key reads as 0, and a number
     * outside the int range makes Gson reject the whole response.
     */
    @SerializedName("created_at_utc")
    public int createdAtUtc;
    @SerializedName("bit_flags")
    public int bitFlags;
    /**
     * userId, pk and mediaId are long rather than int, so ids above 2147483647 parse without
     * error.
     */
    @SerializedName("user_id")
    public long userId;
    @SerializedName("created_at")
    public int createdAt;
    @SerializedName("private_reply_status")
    public int privateReplyStatus;
    @SerializedName("is_covered")
    public boolean isCovered;
    @SerializedName("text")
    public String text;
    @SerializedName("pk")
    public long pk;
    @SerializedName("status")
    public String status;
    @SerializedName("content_type")
    public String contentType;
    @SerializedName("media_id")
    public long mediaId;
    @SerializedName("user")
    public User user;

    public int getBitFlags() {
        return bitFlags;
    }

    public String getContentType() {
        return contentType;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public int getCreatedAtUtc() {
        return createdAtUtc;
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getPk() {
        return pk;
    }

    public int getPrivateReplyStatus() {
        return privateReplyStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isDidReportAsSpam() {
        return didReportAsSpam;
    }

    /**
     * The doubled prefix comes from the field being named isCovered.
     */
    public boolean isIsCovered() {
        return isCovered;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

}
