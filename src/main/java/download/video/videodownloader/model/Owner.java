/*
 * Gson fills a node's owner object into this class: strings for id, username, full_name and
 * profile_pic_url, and Boolean flags from the remaining keys. Every field is public and boxed, so
 * a missing key leaves it null, and the accessors add no defaults or checks.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class Owner
{

    /**
     * The four by_viewer and has_blocked_viewer flags are Boolean, so an absent key gives null,
     * which is distinct from false, and unboxing one in a condition then throws
     * NullPointerException.
     */
    @SerializedName("blocked_by_viewer")
    public Boolean mBlockedByViewer;
    @SerializedName("followed_by_viewer")
    public Boolean mFollowedByViewer;
    @SerializedName("full_name")
    public String mFullName;
    @SerializedName("has_blocked_viewer")
    public Boolean mHasBlockedViewer;
    /**
     * The id is kept as a String, matching Node.mId, so ids compare with equals, not ==.
     */
    @SerializedName("id")
    public String mId;
    /**
     * is_private and is_unpublished follow the same rule as the viewer flags, where null is
     * distinct from false.
     */
    @SerializedName("is_private")
    public Boolean mIsPrivate;
    @SerializedName("is_unpublished")
    public Boolean mIsUnpublished;
    @SerializedName("is_verified")
    public Boolean mIsVerified;
    /**
     * Only the URL string is stored; nothing here loads or checks it.
     */
    @SerializedName("profile_pic_url")
    public String mProfilePicUrl;
    @SerializedName("requested_by_viewer")
    public Boolean mRequestedByViewer;
    /**
     * username and full_name come from separate keys, and either may be null on its own.
     */
    @SerializedName("username")
    public String mUsername;

    public Boolean getBlockedByViewer()
    {
        return mBlockedByViewer;
    }

    public Boolean getFollowedByViewer()
    {
        return mFollowedByViewer;
    }

    public String getFullName()
    {
        return mFullName;
    }

    public Boolean getHasBlockedViewer()
    {
        return mHasBlockedViewer;
    }

    public String getId()
    {
        return mId;
    }

    public Boolean getIsPrivate()
    {
        return mIsPrivate;
    }

    public Boolean getIsUnpublished()
    {
        return mIsUnpublished;
    }

    public Boolean getIsVerified()
    {
        return mIsVerified;
    }

    public String getProfilePicUrl()
    {
        return mProfilePicUrl;
    }

    public Boolean getRequestedByViewer()
    {
        return mRequestedByViewer;
    }

    public String getUsername()
    {
        return mUsername;
    }

    public void setBlockedByViewer(Boolean blockedByViewer)
    {
        mBlockedByViewer = blockedByViewer;
    }

    public void setFollowedByViewer(Boolean followedByViewer)
    {
        mFollowedByViewer = followedByViewer;
    }

    public void setFullName(String fullName)
    {
        mFullName = fullName;
    }

    public void setHasBlockedViewer(Boolean hasBlockedViewer)
    {
        mHasBlockedViewer = hasBlockedViewer;
    }

    public void setId(String id)
    {
        mId = id;
    }

    public void setIsPrivate(Boolean isPrivate)
    {
        mIsPrivate = isPrivate;
    }

    public void setIsUnpublished(Boolean isUnpublished)
    {
        mIsUnpublished = isUnpublished;
    }

    public void setIsVerified(Boolean isVerified)
    {
        mIsVerified = isVerified;
    }

    public void setProfilePicUrl(String profilePicUrl)
    {
        mProfilePicUrl = profilePicUrl;
    }

    public void setRequestedByViewer(Boolean requestedByViewer)
    {
        mRequestedByViewer = requestedByViewer;
    }

    public void setUsername(String username)
    {
        mUsername = username;
    }

}
