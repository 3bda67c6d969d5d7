/*
 * Models one entry of the items list in NewVersionOfInstagram as Gson parses it, binding each
 * field to its @SerializedName key. A single item's media is reached through imageVersions2 and
 * videoVersions. A carousel's media is reached through carouselMedia, whose CarouselMediaItem
 * elements carry their own image and video data, while caption and user lead into Caption and
 * User. Primitive fields default to 0 or false when a key is missing, and objects and lists
 * default to null. Three setters let callers replace the video and image data after parsing.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsItem {

    /**
     * An int, so a missing taken_at reads as 0, and a value beyond the int range fails the parse.
     */
    @SerializedName("taken_at")
    public int takenAt;
    /**
     * pk is a long and id a String; both come straight from the payload, and neither is derived
     * from the other here.
     */
    @SerializedName("pk")
    public long pk;
    @SerializedName("id")
    public String id;
    /**
     * A primitive boolean: a missing key reads as false, so only a true value is a definite
     * signal.
     */
    @SerializedName("like_and_view_counts_disabled")
    public boolean likeAndViewCountsDisabled;
    @SerializedName("commerciality_status")
    public String commercialityStatus;
    @SerializedName("can_see_insights_as_brand")
    public boolean canSeeInsightsAsBrand;
    /**
     * The raw manifest text kept as one String; nothing in this class parses it, and
     * setVideoDashManifest can replace it.
     */
    @SerializedName("video_dash_manifest")
    public String videoDashManifest;
    @SerializedName("sharing_friction_info")
    public SharingFrictionInfo sharingFrictionInfo;
    @SerializedName("user")
    public User user;
    @SerializedName("is_commercial")
    public boolean isCommercial;
    @SerializedName("image_versions2")
    public ImageVersions2 imageVersions2;
    @SerializedName("video_versions")
    public List<VideoVersionsItem> videoVersions;
    @SerializedName("is_paid_partnership")
    public boolean isPaidPartnership;
    /**
     * List<Object> leaves each element as Gson's generic value, a map for a JSON object, so
     * elements need casting; the same holds for topLikers, comments and facepileTopLikers.
     */
    @SerializedName("preview_comments")
    public List<Object> previewComments;
    @SerializedName("max_num_visible_preview_comments")
    public int maxNumVisiblePreviewComments;
    @SerializedName("hide_view_all_comment_entrypoint")
    public boolean hideViewAllCommentEntrypoint;
    @SerializedName("media_type")
    public int mediaType;
    /**
     * Object fields such as this one and musicMetadata take whatever JSON value arrives, null
     * included.
     */
    @SerializedName("featured_products_cta")
    public Object featuredProductsCta;
    @SerializedName("code")
    public String code;
    @SerializedName("can_viewer_reshare")
    public boolean canViewerReshare;
    @SerializedName("client_cache_key")
    public String clientCacheKey;
    @SerializedName("has_more_comments")
    public boolean hasMoreComments;
    @SerializedName("has_liked")
    public boolean hasLiked;
    @SerializedName("organic_tracking_token")
    public String organicTrackingToken;
    /**
     * Int counts read as 0 both when the key is absent and when the count really is zero.
     */
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("is_in_profile_grid")
    public boolean isInProfileGrid;
    @SerializedName("caption_is_edited")
    public boolean captionIsEdited;
    @SerializedName("can_view_more_preview_comments")
    public boolean canViewMorePreviewComments;
    /**
     * Parsed separately from carouselMedia, so nothing here makes it equal carouselMedia.size();
     * iterate the list instead of relying on this count.
     */
    @SerializedName("carousel_media_count")
    public int carouselMediaCount;
    @SerializedName("top_likers")
    public List<Object> topLikers;
    /**
     * Null for a payload without carousel_media, so check it before iterating.
     */
    @SerializedName("carousel_media")
    public List<CarouselMediaItem> carouselMedia;
    @SerializedName("is_unified_video")
    public boolean isUnifiedVideo;
    @SerializedName("photo_of_you")
    public boolean photoOfYou;
    /**
     * The nested Caption; null when the key is absent or holds JSON null.
     */
    @SerializedName("caption")
    public Caption caption;
    @SerializedName("comment_count")
    public int commentCount;
    @SerializedName("comments")
    public List<Object> comments;
    @SerializedName("can_viewer_save")
    public boolean canViewerSave;
    @SerializedName("integrity_review_decision")
    public String integrityReviewDecision;
    @SerializedName("deleted_reason")
    public int deletedReason;
    @SerializedName("product_type")
    public String productType;
    @SerializedName("facepile_top_likers")
    public List<Object> facepileTopLikers;
    /**
     * A long rather than an int, so values past the int range fit; this class does not fix its
     * unit.
     */
    @SerializedName("device_timestamp")
    public long deviceTimestamp;
    @SerializedName("comment_threading_enabled")
    public boolean commentThreadingEnabled;
    @SerializedName("music_metadata")
    public Object musicMetadata;
    @SerializedName("profile_grid_control_enabled")
    public boolean profileGridControlEnabled;
    @SerializedName("inline_composer_display_condition")
    public String inlineComposerDisplayCondition;
    @SerializedName("playlist_eligibility")
    public boolean playlistEligibility;
    @SerializedName("comment_likes_enabled")
    public boolean commentLikesEnabled;
    @SerializedName("filter_type")
    public int filterType;

    public Caption getCaption() {
        return caption;
    }

    public List<CarouselMediaItem> getCarouselMedia() {
        return carouselMedia;
    }

    public int getCarouselMediaCount() {
        return carouselMediaCount;
    }

    public String getClientCacheKey() {
        return clientCacheKey;
    }

    public String getCode() {
        return code;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<Object> getComments() {
        return comments;
    }

    public String getCommercialityStatus() {
        return commercialityStatus;
    }

    public int getDeletedReason() {
        return deletedReason;
    }

    public long getDeviceTimestamp() {
        return deviceTimestamp;
    }

    public List<Object> getFacepileTopLikers() {
        return facepileTopLikers;
    }

    public Object getFeaturedProductsCta() {
        return featuredProductsCta;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getId() {
        return id;
    }

    public ImageVersions2 getImageVersions2() {
        return imageVersions2;
    }

    public String getInlineComposerDisplayCondition() {
        return inlineComposerDisplayCondition;
    }

    public String getIntegrityReviewDecision() {
        return integrityReviewDecision;
    }

    /**
     * Returns the raw count; this getter does not consult likeAndViewCountsDisabled, so callers
     * that honour that flag must check it themselves.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public int getMaxNumVisiblePreviewComments() {
        return maxNumVisiblePreviewComments;
    }

    public int getMediaType() {
        return mediaType;
    }

    public Object getMusicMetadata() {
        return musicMetadata;
    }

    public String getOrganicTrackingToken() {
        return organicTrackingToken;
    }

    public long getPk() {
        return pk;
    }

    public List<Object> getPreviewComments() {
        return previewComments;
    }

    public String getProductType() {
        return productType;
    }

    public SharingFrictionInfo getSharingFrictionInfo() {
        return sharingFrictionInfo;
    }

    public int getTakenAt() {
        return takenAt;
    }

    public List<Object> getTopLikers() {
        return topLikers;
    }

    public User getUser() {
        return user;
    }

    public String getVideoDashManifest() {
        return videoDashManifest;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it or through
     * setVideoVersions are seen by every holder of this item.
     */
    public List<VideoVersionsItem> getVideoVersions() {
        return videoVersions;
    }

    public boolean isCanSeeInsightsAsBrand() {
        return canSeeInsightsAsBrand;
    }

    public boolean isCanViewMorePreviewComments() {
        return canViewMorePreviewComments;
    }

    public boolean isCanViewerReshare() {
        return canViewerReshare;
    }

    public boolean isCanViewerSave() {
        return canViewerSave;
    }

    public boolean isCaptionIsEdited() {
        return captionIsEdited;
    }

    public boolean isCommentLikesEnabled() {
        return commentLikesEnabled;
    }

    public boolean isCommentThreadingEnabled() {
        return commentThreadingEnabled;
    }

    public boolean isHasLiked() {
        return hasLiked;
    }

    public boolean isHasMoreComments() {
        return hasMoreComments;
    }

    public boolean isHideViewAllCommentEntrypoint() {
        return hideViewAllCommentEntrypoint;
    }

    /**
     * The doubled prefix comes from the field being named isCommercial.
     */
    public boolean isIsCommercial() {
        return isCommercial;
    }

    public boolean isIsInProfileGrid() {
        return isInProfileGrid;
    }

    public boolean isIsPaidPartnership() {
        return isPaidPartnership;
    }

    public boolean isIsUnifiedVideo() {
        return isUnifiedVideo;
    }

    public boolean isLikeAndViewCountsDisabled() {
        return likeAndViewCountsDisabled;
    }

    public boolean isPhotoOfYou() {
        return photoOfYou;
    }

    public boolean isPlaylistEligibility() {
        return playlistEligibility;
    }

    public boolean isProfileGridControlEnabled() {
        return profileGridControlEnabled;
    }

    /**
     * Đổ video version details...
     * @param videoDashManifest video dash manifest
     */
    public void setVideoDashManifest(String videoDashManifest) {
        // Overwrites the parsed manifest; passing null clears it.
        this.videoDashManifest = videoDashManifest;
    }

    public void setVideoVersions(List<VideoVersionsItem> videoVersions) {
        // Keeps the list that is passed in, not a copy, so later edits by the caller show through
        // getVideoVersions.
        this.videoVersions = videoVersions;
    }

    /**
     * Đổ thumbnail details...
     * @param imageVersions2 image version 2
     */
    public void setImageVersions2(ImageVersions2 imageVersions2) {
        // Replaces the whole ImageVersions2 reference; any caller that already fetched the old one
        // keeps its candidates list.
        this.imageVersions2 = imageVersions2;
    }
}
