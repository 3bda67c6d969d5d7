package download.video.videodownloader.model;

import c.e.e.y.b_2;

import java.util.List;

/**
 * Node is used by every Edge list here, so any instance may have most fields null. Check each
 * field before use.
 */
public class Node
{

    /**
     * mCreatedAt is a boxed Long with no unit conversion here. Unboxing a null throws
     * NullPointerException.
     */
    @b_2("created_at")
    public Long mCreatedAt;
    @b_2("dash_info")
    public DashInfo mDashInfo;
    @b_2("did_report_as_spam")
    public Boolean mDidReportAsSpam;
    @b_2("dimensions")
    public Dimensions mDimensions;
    /**
     * setDisplayResources keeps the caller's list reference, so later changes to that list show
     * through getDisplayResources.
     */
    @b_2("display_resources")
    public List<DisplayResource> mDisplayResources;
    @b_2("display_url")
    public String mDisplayUrl;
    @b_2("edge_liked_by")
    public EdgeLikedBy mEdgeLikedBy;
    @b_2("edge_media_to_tagged_user")
    public EdgeMediaToTaggedUser mEdgeMediaToTaggedUser;
    @b_2("edge_threaded_comments")
    public EdgeThreadedComments mEdgeThreadedComments;
    /**
     * Typed as Object, so nothing here fixes its runtime type. Test with instanceof before
     * casting.
     */
    @b_2("fact_check_information")
    public Object mFactCheckInformation;
    /**
     * Typed as Object like mFactCheckInformation. Test with instanceof before casting.
     */
    @b_2("gating_info")
    public Object mGatingInfo;
    @b_2("id")
    public String mId;
    /**
     * This is Boolean, not boolean. Testing a null mIsVideo in an if throws NullPointerException,
     * so use Boolean.TRUE.equals instead.
     */
    @b_2("is_video")
    public Boolean mIsVideo;
    @b_2("media_preview")
    public String mMediaPreview;
    @b_2("owner")
    public Owner mOwner;
    @b_2("shortcode")
    public String mShortcode;

    @b_2("text")
    public String mText;
    @b_2("tracking_token")
    public String mTrackingToken;
    /**
     * The underscore carries into the accessors, so callers use get_Typename and set_Typename.
     */
    @b_2("__typename")
    public String m_Typename;
    /**
     * mVideoUrl can be set while mIsVideo is null or false. Nothing here keeps the two consistent.
     */
    @b_2("video_url")
    public String mVideoUrl;
    /**
     * Boxed Long, so a missing view count is null rather than zero.
     */
    @b_2("video_view_count")
    public Long mVideoViewCount;
    /**
     * A null here means the value is unknown, not false. Compare with Boolean.TRUE.equals.
     */
    @b_2("viewer_has_liked")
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
