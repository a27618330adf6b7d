/*
 * Sizes an image view so its content area keeps a fixed proportion, read once from the
 * AspectRatioView attributes at construction. The parent class measures first. The non-dominant
 * side is then derived from the dominant one, and both shrink if an exact constraint on the other
 * side would be exceeded. Padding is added back before the size is reported.
 */
package tr.com.cyriro.lib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import tr.com.cyriro.lib.R;

/**
 * A customized ImageView allows for aspect retaining size scaling. This remains responsive
 * and reuses all styling capabilities in currently defined layout xml file.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private static final int DEFAULT_DOMINANT_MEASUREMENT = 0;
    public static final int MEASUREMENT_WIDTH = 0;

    public static final int MEASUREMENT_HEIGHT = 1;

    private static final float DEFAULT_ASPECT_RATIO = 1.0f;

    /**
     * Multiplier from the dominant side to the other: height = width × ratio when width dominates,
     * and width = height × ratio when height dominates, so the same value means opposite
     * proportions in the two modes.
     */
    private final float aspectRatio;

    /**
     * Either MEASUREMENT_WIDTH or MEASUREMENT_HEIGHT; any other value makes onMeasure throw.
     */
    private final int dominantMeasurement;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read only here and stored in final fields, so they cannot change for the
        // life of the view.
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
        // Measure first so getMeasuredWidth and getMeasuredHeight hold the ImageView's own result,
        // which the dominant side is read from. That result includes the padding, so the ratio is
        // applied to what lies inside it, and the padding is added back at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int measuredWidth;
        int measuredHeight;
        switch (dominantMeasurement) {
            case MEASUREMENT_WIDTH:
                measuredWidth = contentWidth;
                measuredHeight = (int) (measuredWidth * aspectRatio);

                // Only an EXACTLY height can force a shrink; with ratio 0.5, content width 400 and
                // an exact content height of 150, the height becomes 150 and the width 300, so the
                // ratio survives.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY &&
                        measuredHeight > contentHeight) {
                    measuredHeight = contentHeight;
                    measuredWidth = (int) (measuredHeight / aspectRatio);
                }
                break;
            case MEASUREMENT_HEIGHT:
                measuredHeight = contentHeight;
                measuredWidth = (int) (measuredHeight * aspectRatio);

                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                        measuredWidth > contentWidth) {
                    measuredWidth = contentWidth;
                    measuredHeight = (int) (measuredWidth / aspectRatio);
                }
                break;
            default:
                throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
        }

        // Start and end padding exist from API 17, and their sum is used for the width; older
        // releases use left and right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setMeasuredDimension(measuredWidth + getPaddingStart() + getPaddingEnd(),
                    measuredHeight + getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(measuredWidth + getPaddingLeft() + getPaddingRight(),
                    measuredHeight + getPaddingTop() + getPaddingBottom());
        }
    }
}
