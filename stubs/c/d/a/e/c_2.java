// Stand-in for Mp4Composer's watermark filter (c.d.a.e.c_2): the badge bitmap and its corner.
package c.d.a.e;

import android.graphics.Bitmap;

public class c_2 {
    public enum a_2 { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public final Bitmap a;
    public final a_2 b;

    public c_2(Bitmap bitmap, a_2 position) {
        a = bitmap;
        b = position;
    }
}
