package host;

import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;

/** Installs the device parts that Robolectric lacks and the app needs: the MediaStore and Picasso's provider. */
public final class Host {

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(PicassoProvider.class, "download.video.videodownloader.com.squareup.picasso");
    }
}
