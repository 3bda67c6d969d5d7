package download.video.videodownloader.model;

import c.e.e.y.b_2;

/**
 * Holds only mShortcodeMedia, which may be null. Check it before dereferencing.
 */
public class Graphql
{

    @b_2("shortcode_media")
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
