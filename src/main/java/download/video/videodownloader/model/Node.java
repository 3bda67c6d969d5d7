/*
 * One Gson-parsed node: this single class receives the JSON of every edge, so which fields get
 * filled depends on the keys that node carries, and the rest stay null. Its nested objects map
 * onto the other model classes. EdgeThreadedComments holds Edges that wrap Nodes, so a nested
 * comment tree parses recursively through this same class. The accessors only read and write the
 * public fields, which Gson sets directly without calling the setters.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Node
{

    /**
     * created_at is kept as a raw Long taken from the JSON number; nothing here converts it to a
     * date.
     */
    @SerializedName("created_at")
    public Long mCreatedAt;
    /**
     * This is null for nodes whose JSON lacks dash_info; DashInfo keeps the manifest as a generic
     * value.
     */
    @SerializedName("dash_info")
    public DashInfo mDashInfo;
    @SerializedName("did_report_as_spam")
    public Boolean mDidReportAsSpam;
    @SerializedName("dimensions")
    public Dimensions mDimensions;
    /**
     * Each array element becomes a DisplayResource in JSON order, and the list is null when the
     * key is absent.
     */
    @SerializedName("display_resources")
    public List<DisplayResource> mDisplayResources;
    @SerializedName("display_url")
    public String mDisplayUrl;
    @SerializedName("edge_liked_by")
    public EdgeLikedBy mEdgeLikedBy;
    @SerializedName("edge_media_to_tagged_user")
    public EdgeMediaToTaggedUser mEdgeMediaToTaggedUser;
    @SerializedName("edge_threaded_comments")
    public EdgeThreadedComments mEdgeThreadedComments;
    /**
     * Both Object fields keep Gson's generic form of whatever JSON value arrives, and a JSON null
     * or a missing key leaves them null.
     */
    @SerializedName("fact_check_information")
    public Object mFactCheckInformation;
    @SerializedName("gating_info")
    public Object mGatingInfo;
    @SerializedName("id")
    public String mId;
    /**
     * This is a Boolean, not a boolean, so testing it directly in an if unboxes it and throws
     * NullPointerException for nodes without is_video; Boolean.TRUE.equals(mIsVideo) treats that
     * case as false.
     */
    @SerializedName("is_video")
    public Boolean mIsVideo;
    @SerializedName("media_preview")
    public String mMediaPreview;
    @SerializedName("owner")
    public Owner mOwner;
    @SerializedName("shortcode")
    public String mShortcode;

    /**
     * No other field here takes text, so a node whose JSON carries only text keeps every other
     * field null.
     */
    @SerializedName("text")
    public String mText;
    @SerializedName("tracking_token")
    public String mTrackingToken;
    /**
     * The JSON key starts with two underscores while the field and its accessors keep one, so a
     * rename must leave the annotation's key unchanged.
     */
    @SerializedName("__typename")
    public String m_Typename;
    /**
     * This is only the string from video_url; nothing here ties it to mIsVideo, so either may be
     * set without the other.
     */
    @SerializedName("video_url")
    public String mVideoUrl;
    /**
     * Like the other boxed numbers, this stays null when video_view_count is absent.
     */
    @SerializedName("video_view_count")
    public Long mVideoViewCount;
    @SerializedName("viewer_has_liked")
    public Boolean mViewerHasLiked;

    public Long getCreatedAt()
    {
        return mCreatedAt;
    }

    public DashInfo getDashInfo()
    {
        return mDashInfo;
    }

    public Boolean getDidReportAsSpam()
    {
        return mDidReportAsSpam;
    }

    public Dimensions getDimensions()
    {
        return mDimensions;
    }

    public List<DisplayResource> getDisplayResources()
    {
        return mDisplayResources;
    }

    public String getDisplayUrl()
    {
        return mDisplayUrl;
    }

    public EdgeLikedBy getEdgeLikedBy()
    {
        return mEdgeLikedBy;
    }

    public EdgeMediaToTaggedUser getEdgeMediaToTaggedUser()
    {
        return mEdgeMediaToTaggedUser;
    }

    public EdgeThreadedComments getEdgeThreadedComments()
    {
        return mEdgeThreadedComments;
    }

    public Object getFactCheckInformation()
    {
        return mFactCheckInformation;
    }

    public Object getGatingInfo()
    {
        return mGatingInfo;
    }

    public String getId()
    {
        return mId;
    }

    public Boolean getIsVideo()
    {
        return mIsVideo;
    }

    public String getMediaPreview()
    {
        return mMediaPreview;
    }

    public Owner getOwner()
    {
        return mOwner;
    }

    public String getShortcode()
    {
        return mShortcode;
    }

    public String getText()
    {
        return mText;
    }

    public String getTrackingToken()
    {
        return mTrackingToken;
    }

    public String get_Typename()
    {
        return m_Typename;
    }

    public String getVideoUrl()
    {
        return mVideoUrl;
    }

    public Long getVideoViewCount()
    {
        return mVideoViewCount;
    }

    public Boolean getViewerHasLiked()
    {
        return mViewerHasLiked;
    }

    public void setCreatedAt(Long createdAt)
    {
        mCreatedAt = createdAt;
    }

    public void setDashInfo(DashInfo dashInfo)
    {
        mDashInfo = dashInfo;
    }

    public void setDidReportAsSpam(Boolean didReportAsSpam)
    {
        mDidReportAsSpam = didReportAsSpam;
    }

    public void setDimensions(Dimensions dimensions)
    {
        mDimensions = dimensions;
    }


    public void setDisplayResources(List<DisplayResource> displayResources)
    {
        mDisplayResources = displayResources;
    }

    public void setDisplayUrl(String displayUrl)
    {
        mDisplayUrl = displayUrl;
    }

    public void setEdgeLikedBy(EdgeLikedBy edgeLikedBy)
    {
        mEdgeLikedBy = edgeLikedBy;
    }

    public void setEdgeMediaToTaggedUser(EdgeMediaToTaggedUser edgeMediaToTaggedUser)
    {
        mEdgeMediaToTaggedUser = edgeMediaToTaggedUser;
    }

    public void setEdgeThreadedComments(EdgeThreadedComments edgeThreadedComments)
    {
        mEdgeThreadedComments = edgeThreadedComments;
    }

    public void setFactCheckInformation(Object factCheckInformation)
    {
        mFactCheckInformation = factCheckInformation;
    }

    public void setGatingInfo(Object gatingInfo)
    {
        mGatingInfo = gatingInfo;
    }

    public void setId(String id)
    {
        mId = id;
    }

    public void setIsVideo(Boolean isVideo)
    {
        mIsVideo = isVideo;
    }

    public void setMediaPreview(String mediaPreview)
    {
        mMediaPreview = mediaPreview;
    }

    public void setOwner(Owner owner)
    {
        mOwner = owner;
    }

    public void setShortcode(String shortcode)
    {
        mShortcode = shortcode;
    }


    public void setText(String text)
    {
        mText = text;
    }

    public void setTrackingToken(String trackingToken)
    {
        mTrackingToken = trackingToken;
    }

    /**
     * The underscore mirrors m_Typename, and Gson ignores this setter, binding __typename through
     * the field annotation.
     */
    public void set_Typename(String _Typename)
    {
        m_Typename = _Typename;
    }

    public void setVideoUrl(String videoUrl)
    {
        mVideoUrl = videoUrl;
    }

    public void setVideoViewCount(Long videoViewCount)
    {
        mVideoViewCount = videoViewCount;
    }

    public void setViewerHasLiked(Boolean viewerHasLiked)
    {
        mViewerHasLiked = viewerHasLiked;
    }

}
