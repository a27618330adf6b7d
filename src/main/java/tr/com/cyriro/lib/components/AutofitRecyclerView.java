/*
 * Turns a RecyclerView into a grid whose column count follows its measured width. A single
 * GridLayoutManager is created with the view and pinned in place by the setLayoutManager and
 * getLayoutManager overrides. Each measure divides the width by the itemWidth attribute to set the
 * span count. Optional attributes add item spacing and can turn off change animations.
 */
package tr.com.cyriro.lib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import tr.com.cyriro.lib.R;

public class AutofitRecyclerView extends RecyclerView {
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here. The span stays 1 until a measure with a positive column width changes it.
     */
    private final GridLayoutManager manager = new GridLayoutManager(getContext(), 1);

    private int columnWidth;

    /**
     * Reads 0 until such a measure happens, even though the manager starts at 1.
     */
    private int spanCount;

    public AutofitRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutofitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitRecyclerView);

            final int spacing = a.getDimensionPixelSize(R.styleable.AutofitRecyclerView_itemSpace, -1);
            columnWidth = a.getDimensionPixelSize(R.styleable.AutofitRecyclerView_itemWidth, -1);
            boolean supportAnimations = a.getBoolean(R.styleable.AutofitRecyclerView_supportsChangeAnimations, true);
            a.recycle();

            if (!supportAnimations) {
                ItemAnimator animator = getItemAnimator();
                if (animator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }
            }

            if (spacing > 0) {
                this.addItemDecoration(new SpacesItemDecoration(spacing));
            }
        }
        setLayoutManager(this.manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (columnWidth > 0) {
            // Integer division rounds down: width 1080 with columns of 300 gives 3. max keeps one
            // column when the view is narrower than a column.
            spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(manager);
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return manager;
    }

    private static class SpacesItemDecoration extends ItemDecoration {
        private final int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            // Every item gets the spacing on both sides and twice below, with none above; 8px
            // spacing gives 16px gaps between neighbours.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 2;
            outRect.top = 0;
        }
    }
}
