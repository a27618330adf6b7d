/*
 * Forces a relative layout into a fixed proportion by rewriting the measure specs before the
 * parent class measures. The size of the dominant incoming spec is kept and the other side is
 * derived from the ratio. Both are passed on as EXACTLY, so children are laid out within the
 * derived box.
 */
package tr.com.cyriro.lib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import tr.com.cyriro.lib.R;

/**
 * A customized RelativeLayout allows for aspect retaining size scaling. This remains responsive
 * and reuses all styling capabilities in currently defined layout xml file.
 */
public class AspectRatioRelativeLayout extends RelativeLayout {
    private static final int DEFAULT_DOMINANT_MEASUREMENT = 0;
    public static final int MEASUREMENT_WIDTH = 0;

    public static final int MEASUREMENT_HEIGHT = 1;

    private static final float DEFAULT_ASPECT_RATIO = 1.0f;

    /**
     * Same meaning as in the image view: other side = dominant side × ratio, with a default of 1
     * giving a square.
     */
    private final float aspectRatio;

    private final int dominantMeasurement;

    public AspectRatioRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioView, 0, 0);
        aspectRatio = styledAttrs.getFloat(R.styleable.AspectRatioView_aspectRatio,
                DEFAULT_ASPECT_RATIO);
        dominantMeasurement = styledAttrs.getInt(R.styleable.AspectRatioView_dominantMeasurement,
                DEFAULT_DOMINANT_MEASUREMENT);

        styledAttrs.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only the size of the dominant spec is used and its mode is ignored, so an AT_MOST or
        // UNSPECIFIED spec is treated as an exact size.
        int widthSpec, heightSpec;
        switch (dominantMeasurement) {
            case MEASUREMENT_WIDTH:
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // The int cast truncates: width 300 with ratio 1.5 gives height 450, and with
                // ratio 0.333 gives 99.
                int height = (int) (width * aspectRatio);

                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                break;
            case MEASUREMENT_HEIGHT:
                int fixedHeight = MeasureSpec.getSize(heightMeasureSpec);
                int fixedWidth = (int) (fixedHeight * aspectRatio);

                widthSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);
                heightSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
                break;
            default:
                // Thrown on the first measure when dominantMeasurement is neither 0 nor 1.
                throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
