// Stand-in for DrawableToolbox's DrawableBuilder: applies its properties to a GradientDrawable.
package top.defaults.drawabletoolbox;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    public final DrawableProperties properties = new DrawableProperties();

    // Applies shape, solid colour and the four corner radii.
    public GradientDrawable prepareGradientDrawable(GradientDrawable d) {
        d.setShape(properties.shape);
        d.setColor(properties.solidColor);
        d.setCornerRadii(new float[]{properties.topLeftRadius, properties.topLeftRadius,
                properties.topRightRadius, properties.topRightRadius,
                properties.bottomRightRadius, properties.bottomRightRadius,
                properties.bottomLeftRadius, properties.bottomLeftRadius});
        return d;
    }

    // The finished drawable.
    public Drawable wrap(GradientDrawable d) {
        return d;
    }
}
