/*
 * Holds one media record that Gson parses from a JSON object, binding each public field to the
 * JSON key named in its @SerializedName annotation rather than to the field name. Keys absent from
 * the JSON leave their fields null, and JSON keys with no matching annotation are skipped. Nested
 * objects and lists go to their own model types, such as Dimensions, Owner and the Edge classes.
 * Every field has a getter, and every field except mVideoUrl has a setter; the fields are public
 * too, so callers may read or assign them directly.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor and sets fields by
 * reflection, so the getters and setters play no part in parsing. Renaming a field is harmless,
 * but editing an annotation string binds the field to another key, and a typo there leaves it
 * silently null.
 */
public class ShortcodeMedia {

    /**
     * The JSON key starts with two underscores, while the field and its accessors get_Typename and
     * set_Typename carry one, so match against the payload by the annotation string.
     */
    @SerializedName("__typename")
    public String m_Typename;
    @SerializedName("id")
    public String mId;
    @SerializedName("shortcode")
    public String mShortcode;
    /**
     * Parsed into Dimensions when present; null if the key is missing or holds JSON null.
     */
    @SerializedName("dimensions")
    public Dimensions mDimensions;
    @SerializedName("display_url")
    public String mDisplayUrl;
    /**
     * Gson fills this with an ArrayList when the key holds an array: an empty array gives an empty
     * list, and a missing or null key gives null, so check both before indexing.
     */
    @SerializedName("display_resources")
    public List<DisplayResource> mDisplayResources;
    /**
     * This and the other flags are boxed Boolean, so a missing key yields null rather than false;
     * unboxing it, as in if (media.getIsVideo()), throws NullPointerException, while
     * Boolean.TRUE.equals(media.getIsVideo()) treats null as false.
     */
    @SerializedName("has_ranked_comments")
    public Boolean mHasRankedComments;
    @SerializedName("is_video")
    public Boolean mIsVideo;
    @SerializedName("edge_media_to_parent_comment")
    public EdgeMediaToParentComment mEdgeMediaToParentComment;
    @SerializedName("tracking_token")
    public String mTrackingToken;
    @SerializedName("edge_media_to_tagged_user")
    public EdgeMediaToTaggedUser mEdgeMediaToTaggedUser;
    @SerializedName("edge_media_to_caption")
    public EdgeMediaToCaption mEdgeMediaToCaption;
    @SerializedName("caption_is_edited")
    public Boolean mCaptionIsEdited;
    @SerializedName("edge_media_to_sponsor_user")
    public EdgeMediaToSponsorUser mEdgeMediaToSponsorUser;
    @SerializedName("comments_disabled")
    public Boolean mCommentsDisabled;
    /**
     * Boxed Long, null when the key is absent; a JSON number outside the long range or with a
     * fractional part makes Gson fail the whole parse.
     */
    @SerializedName("taken_at_timestamp")
    public Long mTakenAtTimestamp;
    @SerializedName("edge_media_preview_like")
    public EdgeMediaPreviewLike mEdgeMediaPreviewLike;
    @SerializedName("edge_media_preview_comment")
    public EdgeMediaPreviewComment mEdgeMediaPreviewComment;
    /**
     * Declared as Object, so Gson stores its own generic value: a JSON object becomes a map, an
     * array a list, a number a Double, and null stays null, so check the runtime type before
     * casting.
     */
    @SerializedName("location")
    public Object mLocation;
    @SerializedName("owner")
    public Owner mOwner;
    @SerializedName("viewer_has_saved")
    public Boolean mViewerHasSaved;
    @SerializedName("viewer_has_saved_to_collection")
    public Boolean mViewerHasSavedToCollection;
    @SerializedName("viewer_in_photo_of_you")
    public Boolean mViewerInPhotoOfYou;
    @SerializedName("viewer_can_reshare")
    public Boolean mViewerCanReshare;
    @SerializedName("viewer_has_liked")
    public Boolean mViewerHasLiked;
    @SerializedName("edge_web_media_to_related_media")
    public EdgeWebMediaToRelatedMedia mEdgeWebMediaToRelatedMedia;
    @SerializedName("edge_sidecar_to_children")
    public EdgeSidecarToChildren mEdgeSidecarToChildren;
    @SerializedName("is_ad")
    public Boolean mIsAd;
    /**
     * Like mLocation, this and the next two Object fields hold whatever generic value Gson read.
     */
    @SerializedName("gating_info")
    public Object mGatingInfo;
    @SerializedName("fact_check_information")
    public Object mFactCheckInformation;
    @SerializedName("media_preview")
    public Object mMediaPreview;
    /**
     * Has a getter but no setter; being public it can still be assigned directly, and it is null
     * when the key is absent.
     */
    @SerializedName("video_url")
    public String mVideoUrl;


    public Boolean getCaptionIsEdited() {
        return mCaptionIsEdited;
    }

    public Boolean getCommentsDisabled() {
        return mCommentsDisabled;
    }

    public Dimensions getDimensions() {
        return mDimensions;
    }

    public List<DisplayResource> getDisplayResources() {
        return mDisplayResources;
    }

    public String getDisplayUrl() {
        return mDisplayUrl;
    }

    public EdgeMediaPreviewComment getEdgeMediaPreviewComment() {
        return mEdgeMediaPreviewComment;
    }

    public EdgeMediaPreviewLike getEdgeMediaPreviewLike() {
        return mEdgeMediaPreviewLike;
    }

    public EdgeMediaToCaption getEdgeMediaToCaption() {
        return mEdgeMediaToCaption;
    }

    public EdgeMediaToParentComment getEdgeMediaToParentComment() {
        return mEdgeMediaToParentComment;
    }

    public EdgeMediaToSponsorUser getEdgeMediaToSponsorUser() {
        return mEdgeMediaToSponsorUser;
    }

    public EdgeMediaToTaggedUser getEdgeMediaToTaggedUser() {
        return mEdgeMediaToTaggedUser;
    }

    public EdgeSidecarToChildren getEdgeSidecarToChildren() {
        return mEdgeSidecarToChildren;
    }

    public EdgeWebMediaToRelatedMedia getEdgeWebMediaToRelatedMedia() {
        return mEdgeWebMediaToRelatedMedia;
    }

    public Object getFactCheckInformation() {
        return mFactCheckInformation;
    }

    public Object getGatingInfo() {
        return mGatingInfo;
    }

    public Boolean getHasRankedComments() {
        return mHasRankedComments;
    }

    public String getId() {
        return mId;
    }

    public Boolean getIsAd() {
        return mIsAd;
    }

    public Boolean getIsVideo() {
        return mIsVideo;
    }

    public Object getLocation() {
        return mLocation;
    }

    public Object getMediaPreview() {
        return mMediaPreview;
    }

    public Owner getOwner() {
        return mOwner;
    }

    public String getShortcode() {
        return mShortcode;
    }

    public Long getTakenAtTimestamp() {
        return mTakenAtTimestamp;
    }

    public String getTrackingToken() {
        return mTrackingToken;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public Boolean getViewerCanReshare() {
        return mViewerCanReshare;
    }

    public Boolean getViewerHasLiked() {
        return mViewerHasLiked;
    }

    public Boolean getViewerHasSaved() {
        return mViewerHasSaved;
    }

    public Boolean getViewerHasSavedToCollection() {
        return mViewerHasSavedToCollection;
    }

    public Boolean getViewerInPhotoOfYou() {
        return mViewerInPhotoOfYou;
    }

    /**
     * Returns the value read from the __typename key.
     */
    public String get_Typename() {
        return m_Typename;
    }

    public void setCaptionIsEdited(Boolean captionIsEdited) {
        mCaptionIsEdited = captionIsEdited;
    }

    public void setCommentsDisabled(Boolean commentsDisabled) {
        mCommentsDisabled = commentsDisabled;
    }

    public void setDimensions(Dimensions dimensions) {
        mDimensions = dimensions;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getDisplayResources.
     */
    public void setDisplayResources(List<DisplayResource> displayResources) {
        mDisplayResources = displayResources;
    }

    public void setDisplayUrl(String displayUrl) {
        mDisplayUrl = displayUrl;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is needed; without it
     * the parameter would be assigned to itself and the field would keep its old value. The next
     * five setters rely on the same qualifier.
     */
    public void setEdgeMediaPreviewComment(EdgeMediaPreviewComment mEdgeMediaPreviewComment) {
        this.mEdgeMediaPreviewComment = mEdgeMediaPreviewComment;
    }

    public void setEdgeMediaPreviewLike(EdgeMediaPreviewLike mEdgeMediaPreviewLike) {
        this.mEdgeMediaPreviewLike = mEdgeMediaPreviewLike;
    }

    public void setEdgeMediaToCaption(EdgeMediaToCaption mEdgeMediaToCaption) {
        this.mEdgeMediaToCaption = mEdgeMediaToCaption;
    }

    public void setEdgeMediaToParentComment(EdgeMediaToParentComment mEdgeMediaToParentComment) {
        this.mEdgeMediaToParentComment = mEdgeMediaToParentComment;
    }

    public void setEdgeMediaToSponsorUser(EdgeMediaToSponsorUser mEdgeMediaToSponsorUser) {
        this.mEdgeMediaToSponsorUser = mEdgeMediaToSponsorUser;
    }

    public void setEdgeMediaToTaggedUser(EdgeMediaToTaggedUser mEdgeMediaToTaggedUser) {
        this.mEdgeMediaToTaggedUser = mEdgeMediaToTaggedUser;
    }

    public void setEdgeSidecarToChildren(EdgeSidecarToChildren edgeSidecarToChildren) {
        mEdgeSidecarToChildren = edgeSidecarToChildren;
    }

    public void setEdgeWebMediaToRelatedMedia(EdgeWebMediaToRelatedMedia edgeWebMediaToRelatedMedia) {
        mEdgeWebMediaToRelatedMedia = edgeWebMediaToRelatedMedia;
    }

    public void setFactCheckInformation(Object factCheckInformation) {
        mFactCheckInformation = factCheckInformation;
    }

    public void setGatingInfo(Object gatingInfo) {
        mGatingInfo = gatingInfo;
    }

    public void setHasRankedComments(Boolean hasRankedComments) {
        mHasRankedComments = hasRankedComments;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIsAd(Boolean isAd) {
        mIsAd = isAd;
    }

    public void setIsVideo(Boolean isVideo) {
        mIsVideo = isVideo;
    }

    public void setLocation(Object location) {
        mLocation = location;
    }

    public void setMediaPreview(Object mediaPreview) {
        mMediaPreview = mediaPreview;
    }

    public void setOwner(Owner owner) {
        mOwner = owner;
    }

    public void setShortcode(String shortcode) {
        mShortcode = shortcode;
    }

    /**
     * Accepts null, which clears the parsed timestamp.
     */
    public void setTakenAtTimestamp(Long takenAtTimestamp) {
        mTakenAtTimestamp = takenAtTimestamp;
    }

    public void setTrackingToken(String trackingToken) {
        mTrackingToken = trackingToken;
    }

    public void setViewerCanReshare(Boolean viewerCanReshare) {
        mViewerCanReshare = viewerCanReshare;
    }

    public void setViewerHasLiked(Boolean viewerHasLiked) {
        mViewerHasLiked = viewerHasLiked;
    }

    public void setViewerHasSaved(Boolean viewerHasSaved) {
        mViewerHasSaved = viewerHasSaved;
    }

    public void setViewerHasSavedToCollection(Boolean viewerHasSavedToCollection) {
        mViewerHasSavedToCollection = viewerHasSavedToCollection;
    }

    public void setViewerInPhotoOfYou(Boolean viewerInPhotoOfYou) {
        mViewerInPhotoOfYou = viewerInPhotoOfYou;
    }

    public void set_Typename(String _Typename) {
        m_Typename = _Typename;
    }

}
