// Stand-in for de.hdodenhof.circleimageview.CircleImageView: an ImageView that shows its image
// cropped to the largest circle that fits the view.
package de.hdodenhof.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Border attributes such as civ_border_width are not read. A later setScaleType call is also
 * accepted here, whereas the library throws for anything but CENTER_CROP.
 */
public class CircleImageView extends ImageView {

    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float contentWidth = width - left - getPaddingRight();
        float contentHeight = height - top - getPaddingBottom();
        circle.reset();
        circle.addCircle(left + contentWidth / 2f, top + contentHeight / 2f,
                Math.max(0f, Math.min(contentWidth, contentHeight) / 2f), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
