package download.video.videodownloader.model;

import c.e.e.y.b_2;

/**
 * To reach the media, check mGraphql for null, then its mShortcodeMedia.
 */
public class InstagramPost
{

    @b_2("graphql")
    public Graphql mGraphql;

    public Graphql getGraphql()
    {
        return mGraphql;
    }

    public void setGraphql(Graphql graphql)
    {
        mGraphql = graphql;
    }

}
