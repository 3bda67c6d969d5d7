// Stand-in for Mp4Composer: no video encoder here, so start() copies the input file to the output off the main thread and reports to the listener.
package com.daasuu.mp4compose.composer;

import com.daasuu.mp4compose.filter.GlWatermarkFilter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Mp4Composer {
    public final String srcPath;
    public final String destPath;
    public GlWatermarkFilter filter; // kept, not drawn
    public Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer start() {
        new Thread(() -> {
            try {
                Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                if (listener != null) listener.onFailed(e);
                return;
            }
            if (listener != null) listener.onCompleted();
        }).start();
        return this;
    }

    public interface Listener {
        void onCompleted();

        void onFailed(Exception e);
    }
}
