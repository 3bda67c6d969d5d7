/*
 * Middle layer of the post JSON: Gson reads the shortcode_media object into ShortcodeMedia and
 * leaves it null when that key is absent.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class Graphql
{

    @SerializedName("shortcode_media")
    public ShortcodeMedia mShortcodeMedia;

    public ShortcodeMedia getShortcodeMedia()
    {
        return mShortcodeMedia;
    }

    public void setShortcodeMedia(ShortcodeMedia shortcodeMedia)
    {
        mShortcodeMedia = shortcodeMedia;
    }

}
