// Stand-in for Mp4Composer (c.d.a.d.g_2): no video encoder here, so start() copies the input file to the output off the main thread and reports to the listener.
package c.d.a.d;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class g_2 {
    public final String a; // input video path
    public final String b; // output video path
    public c.d.a.e.c_2 c_4; // watermark filter (kept, not drawn)
    public a_2 h; // listener

    public g_2(String src, String dst) {
        a = src;
        b = dst;
    }

    // start
    public g_2 a() {
        new Thread(() -> {
            try {
                Files.copy(new File(a).toPath(), new File(b).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                if (h != null) h.onFailed(e);
                return;
            }
            if (h != null) h.onCompleted();
        }).start();
        return this;
    }

    // The composer's listener.
    public interface a_2 {
        void onCompleted();

        void onFailed(Exception e);
    }
}
