/*
 * mMatrix maps bitmap pixels to view coordinates, and mFrame holds the crop rectangle in view
 * coordinates. resetMatrix recomputes both when the image, the ratio or the view size changes.
 * Drags and ScaleGestureDetector pinches post changes onto the matrix, and keepFrameCovered then
 * corrects it. getCroppedImage inverts the same matrix to turn the frame back into bitmap pixels,
 * so the crop matches what is drawn. onDraw dims everything outside the frame.
 */
package moim.com.tpkorea.m.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows an image file under a crop frame of a fixed aspect ratio. Dragging moves the image and
 * pinching zooms it; the image always covers the frame. getCroppedImage returns the part of the
 * image inside the frame.
 */
public class ImageCropView extends ImageView {

    /** Longest side the file is decoded to, to keep the bitmap small. */
    private static final int MAX_DECODE_SIZE = 2048;
    /**
     * Translucent black, painted over the area outside the frame.
     */
    private static final int DIM_COLOR = 0x99000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;

    /**
     * Every change to this matrix is followed by setImageMatrix, so that the drawn image and
     * getCroppedImage stay in step.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    /**
     * 16 dp converted to pixels, kept free between the frame and each view edge.
     */
    private final float mMargin;

    private Bitmap mBitmap;
    private int mAspectX = 1;
    private int mAspectY = 1;
    /**
     * True from onScaleBegin until onScaleEnd.
     */
    private boolean mChangingScale;
    /**
     * Last touch point, used as the base of the next drag delta.
     */
    private float mLastX;
    private float mLastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw with mMatrix instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        mMargin = 16 * getResources().getDisplayMetrics().density;
        mDimPaint.setColor(DIM_COLOR);
        mFramePaint.setColor(FRAME_COLOR);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mChangingScale = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms around the point between the fingers. keepFrameCovered then undoes any
                // zoom-out that would leave part of the frame uncovered.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mChangingScale = false;
            }
        });
    }

    /**
     * Loads the image from a file path. A path that cannot be decoded leaves the view empty.
     */
    public void setImageFilePath(String path) {
        mBitmap = null;
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the image size. If decoding fails, outWidth and outHeight are
            // -1, the loop does not run, and the second decode returns null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Halves the size until the longest side fits. For a 5000x3000 file, 5000 and 2500 are
            // too big, so sample becomes 4 and the bitmap is about 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            mBitmap = BitmapFactory.decodeFile(path, options);
        }
        setImageBitmap(mBitmap);
        // Refits the new image, or clears the frame when the view has no size yet.
        resetMatrix();
    }

    /**
     * Sets the frame's width to height ratio. A value of 0 or less counts as 1.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        mAspectX = Math.max(1, aspectX);
        mAspectY = Math.max(1, aspectY);
        // A new ratio rebuilds the frame and refits the image, dropping any pan or zoom.
        resetMatrix();
    }

    /**
     * True while a pinch is going on.
     */
    public boolean isChangingScale() {
        return mChangingScale;
    }

    /**
     * The part of the image inside the frame, or null when there is no image.
     */
    public Bitmap getCroppedImage() {
        // mFrame stays empty until the view has been laid out with room for a frame.
        if (mBitmap == null || mFrame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF src = new RectF(mFrame);
        inverse.mapRect(src);
        // Rounding can land a pixel past the bitmap edge, so each side is clamped to the bitmap
        // bounds.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame depends on the view size, so a resize rebuilds it and drops the user's pan and
        // zoom.
        resetMatrix();
    }

    /**
     * Places the largest frame of the ratio in the view's middle and fits the image over it.
     */
    private void resetMatrix() {
        // Space left after the margin on both sides. If it is zero or less, mFrame is emptied and
        // onDraw skips the overlay.
        float width = getWidth() - 2 * mMargin;
        float height = getHeight() - 2 * mMargin;
        if (width <= 0 || height <= 0) {
            mFrame.setEmpty();
            return;
        }
        float frameWidth = width;
        // Tries full width first. In a 1080x1920 view at density 3, the space is 984x1824, and a
        // 4:3 ratio gives 984x738, which fits.
        float frameHeight = width * mAspectY / mAspectX;
        // The frame would be too tall, so it takes the full height and the width follows from the
        // ratio.
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * mAspectX / mAspectY;
        }
        float left = (getWidth() - frameWidth) / 2;
        float top = (getHeight() - frameHeight) / 2;
        mFrame.set(left, top, left + frameWidth, top + frameHeight);

        mMatrix.reset();
        if (mBitmap != null) {
            // The larger factor makes the image cover the frame. A 2000x1000 bitmap in a 984x738
            // frame scales by 0.738 to 1476x738, and is then centred.
            float scale = Math.max(frameWidth / mBitmap.getWidth(), frameHeight / mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2, mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        }
        // invalidate also redraws the dim overlay for the new frame.
        setImageMatrix(mMatrix);
        invalidate();
    }

    /**
     * Scales the image up and moves it back so that it still covers the whole frame.
     */
    private void keepFrameCovered() {
        if (mBitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        // A value above 1 means the image is narrower or shorter than the frame. For a 700-wide
        // image and a 984-wide frame, it is about 1.41.
        float scale = Math.max(mFrame.width() / image.width(), mFrame.height() / image.height());
        if (scale > 1f) {
            // Scaling about the frame centre keeps the image near where the user placed it.
            mMatrix.postScale(scale, scale, mFrame.centerX(), mFrame.centerY());
            // Bounds are mapped again after scaling, so the shift below uses the new size.
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // After scaling, the image is at least as large as the frame, so on each axis at most one
        // side can show a gap.
        if (image.left > mFrame.left) {
            dx = mFrame.left - image.left;
        } else if (image.right < mFrame.right) {
            dx = mFrame.right - image.right;
        }
        if (image.top > mFrame.top) {
            dy = mFrame.top - image.top;
        } else if (image.bottom < mFrame.bottom) {
            dy = mFrame.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, even during a drag, so it can notice a second finger.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only with one finger and no pinch. The last point is updated anyway, so
                // the next drag does not jump.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameCovered();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue dragging from the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
        }
        // Returning true keeps later events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame.isEmpty()) {
            return;
        }
        // Top strip, bottom strip, then left and right pieces between them, so the pieces never
        // overlap and the dimming is even.
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mDimPaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mDimPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mDimPaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mDimPaint);
        // The outline is drawn last so it sits on top of the dim.
        canvas.drawRect(mFrame, mFramePaint);
    }
}
