/*
 * Represents one element of the carousel_media list in ItemsItem, parsed by Gson through the
 * @SerializedName keys. imageVersions2 leads to candidate images and videoVersions to the video
 * variants, alongside size, duration and codec data. Primitive fields read as 0 or false when
 * their key is absent, while objects and lists read as null.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarouselMediaItem {

    @SerializedName("id")
    public String id;
    @SerializedName("carousel_parent_id")
    public String carouselParentId;
    @SerializedName("can_see_insights_as_brand")
    public boolean canSeeInsightsAsBrand;
    @SerializedName("original_width")
    public int originalWidth;
    @SerializedName("number_of_qualities")
    public int numberOfQualities;
    /**
     * Typed int despite the is prefix, so Gson expects a JSON number here; a JSON true or false at
     * this key fails the parse, and getIsDashEligible returns the raw number.
     */
    @SerializedName("is_dash_eligible")
    public int isDashEligible;
    @SerializedName("video_codec")
    public String videoCodec;
    @SerializedName("video_dash_manifest")
    public String videoDashManifest;
    @SerializedName("image_versions2")
    public ImageVersions2 imageVersions2;
    @SerializedName("commerciality_status")
    public String commercialityStatus;
    /**
     * A double, so a fractional duration keeps its fraction; a missing key reads as 0.0.
     */
    @SerializedName("video_duration")
    public double videoDuration;
    @SerializedName("sharing_friction_info")
    public SharingFrictionInfo sharingFrictionInfo;
    @SerializedName("is_commercial")
    public boolean isCommercial;
    /**
     * Null when the key is absent and empty when the array is empty, so check both before picking
     * an entry.
     */
    @SerializedName("video_versions")
    public List<VideoVersionsItem> videoVersions;
    @SerializedName("pk")
    public long pk;
    @SerializedName("original_height")
    public int originalHeight;
    /**
     * Kept as the raw number from the payload; nothing in this class interprets it.
     */
    @SerializedName("media_type")
    public int mediaType;

    public String getCarouselParentId() {
        return carouselParentId;
    }

    public String getCommercialityStatus() {
        return commercialityStatus;
    }

    public String getId() {
        return id;
    }

    public ImageVersions2 getImageVersions2() {
        return imageVersions2;
    }

    public int getIsDashEligible() {
        return isDashEligible;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getNumberOfQualities() {
        return numberOfQualities;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public long getPk() {
        return pk;
    }

    public SharingFrictionInfo getSharingFrictionInfo() {
        return sharingFrictionInfo;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public String getVideoDashManifest() {
        return videoDashManifest;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public List<VideoVersionsItem> getVideoVersions() {
        return videoVersions;
    }

    public boolean isCanSeeInsightsAsBrand() {
        return canSeeInsightsAsBrand;
    }

    public boolean isIsCommercial() {
        return isCommercial;
    }

}
