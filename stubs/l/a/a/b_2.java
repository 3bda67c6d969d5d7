// Stand-in for DrawableToolbox's DrawableBuilder (l.a.a.b_2): applies its properties to a GradientDrawable.
package l.a.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class b_2 {
    public final c_2 a = new c_2();

    // Applies shape, solid colour and the four corner radii.
    public GradientDrawable a(GradientDrawable d) {
        d.setShape(a.b);
        d.setColor(a.A);
        d.setCornerRadii(new float[]{a.i, a.i, a.j, a.j, a.k, a.k, a.l, a.l});
        return d;
    }

    // The finished drawable.
    public Drawable b(GradientDrawable d) {
        return d;
    }
}
