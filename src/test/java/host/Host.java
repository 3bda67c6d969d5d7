package host;

import androidx.core.content.FileProvider;
import com.squareup.picasso.PicassoProvider;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.Robolectric;

/** Installs the device parts that Robolectric lacks and the app needs: the MediaStore and Picasso's provider. */
public final class Host {

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(PicassoProvider.class, "download.video.videodownloader.com.squareup.picasso");
        // FileProvider caches its roots statically; on a device they stay, here each test has new folders
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
