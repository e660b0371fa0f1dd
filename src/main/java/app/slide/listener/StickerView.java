/*
 * A RelativeLayout that shows either an image sticker decoded from an asset (mode 0) or a text
 * sticker over an optional ground image (mode NM). Both kinds are sized to fit the rlStickersLayer
 * view, which is looked up in the hosting Activity. onDraw paints the content and, while active, a
 * frame with delete and control handles, and it rebuilds the handle rects each time. On each down,
 * onTouchEvent hit-tests those rects to choose a touchMode. Later events then drag the view, or
 * scale and rotate it, or on release inside the delete handle ask the listener to delete it. Until
 * the first active draw the rects are null, so early touches always drag.
 */
package app.slide.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrerex.with.music.R;

import java.io.IOException;
import java.io.InputStream;

public class StickerView extends RelativeLayout implements View.OnTouchListener {
    /**
     * NM is used twice: as the text value of mode, and as the scale/rotate value of touchMode. TE
     * is the drag value of touchMode.
     */
    private final int NM = 1;
    private final int TE = 0;
    /**
     * Content opacity from 0 to 1, turned into a 0 to 255 paint alpha in onDraw; setAlpha stores
     * it here instead of in the View's own alpha.
     */
    public float alpha;
    public boolean isActive;
    /**
     * When false, onTouchEvent ignores every event and returns false.
     */
    public boolean isResponse;
    public String logTag;
    /**
     * Receives selection, touch-start, delete and double-tap events from this view.
     */
    public StickerActionListener listener;
    public Bitmap background;
    /**
     * Hit areas of the scale/rotate and delete handles, in unscaled view-local pixels, rebuilt on
     * every active onDraw.
     */
    public RectF controlRect;
    public Bitmap controlIcon;
    public RectF deleteRect;
    public Bitmap deleteIcon;
    public Typeface font;
    /**
     * Handle edge in layer pixels; onDraw divides it by scale so the handles keep about this
     * on-screen size whatever the view's scale.
     */
    public int handleSize;
    public int height;
    /**
     * Size of the stickers layer, read once when the view is built; every fit computation is
     * bounded by it.
     */
    public int maxHeight;
    public int maxWidth;
    /**
     * 0 for image stickers, NM for text stickers; it picks the onDraw branch and the frame shape.
     */
    public int mode;
    public int padding;
    /**
     * The view's position in its parent, accumulated by moveSticker and reset from getX/getY on
     * each down.
     */
    public float originX, originY;
    /**
     * Scale on both axes, kept between 0.01 and 1.1 by scaleAndRotate; moveSticker also multiplies
     * drag offsets by it.
     */
    public float scale;
    /**
     * Only the text constructor creates one; when set, it sees each event before the move and
     * scale logic.
     */
    public GestureDetector gestureDetector;
    public String text;
    /**
     * Index of the asset images/ground/ground_<id>.png that is drawn behind text.
     */
    public int textBackground;
    public int textColor;
    public float textAlpha;
    public float shadowAlpha;
    public int shadowColor;
    /**
     * Zero turns the shadow off; otherwise the shadow is drawn shadowSize*8 px up and to the left
     * of the text.
     */
    public float shadowSize;
    /**
     * Builds an image sticker from an asset path relative to the assets folder. The context must
     * be an Activity whose rlStickersLayer is already laid out, because its size bounds the
     * sticker. A layer of size 0 gives zero padding and handles.
     */
    public StickerView(Context context, String uriString) {
        super(context);
        logTag = StickerView.class.getName();
        View layer = ((Activity) context).findViewById(R.id.rlStickersLayer);
        maxWidth = layer.getWidth();
        maxHeight = layer.getHeight();
        mode = -1;
        alpha = 1f;
        font = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0;
        textAlpha = 1f;
        shadowAlpha = 1f;
        isResponse = true;
        isActive = true;
        // Padding and handle size scale with layer width against a 480 px base, using integer
        // division. At width 1080: padding = 27000/480 = 56, handle = min(100, 112) = 100.
        padding = 25 * maxWidth / 480;
        handleSize = Math.min(100, 50 * maxWidth / 480);
        mode = 0;
        touchMode = TE;
        touchX = 0;
        touchY = 0;
        originX = 0;
        originY = 0;
        textBackground = 0;
        scale = 1f;
        gestureDetector = null;
        try {
            Log.e(logTag, "Slide_StickerImageView: try");
            // The handle icons come first, so that a sticker whose asset fails still draws.
            controlIcon = BitmapFactory.decodeResource(getResources(), R.drawable.slide_image_control_button);
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.slide_image_delete_button);
            // A missing asset throws IOException; the catch below leaves background null and the
            // layout params unset.
            InputStream stream = context.getAssets().open(uriString);
            background = BitmapFactory.decodeStream(stream);
            stream.close();
            float bw = (float) background.getWidth();
            float bh = (float) background.getHeight();

            // Fits the image inside the layer while keeping its aspect ratio. A 200x100 bitmap on
            // a 1080x1920 layer gives min(5.4, 19.2) = 5.4, so the size is 1080x540 plus padding
            // on each side.
            float fitScale = Math.min(maxWidth / bw, maxHeight / bh);
            width = (int) (bw * fitScale) + padding * 2;
            height = (int) (bh * fitScale) + padding * 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.setLayoutParams(lp);
            // The layout params hold the full fitted size, and the view is shown at half of it,
            // scaled about its centre.
            scale = 0.5f;
            this.setWillNotDraw(false);
            // The view has not been laid out yet, so these read 0 and the origin starts at the
            // parent's corner.
            originX = getLeft();
            originY = getTop();
            this.setScaleX(scale);
            this.setScaleY(scale);
        } catch (IOException e) {
            background = null;
            Log.e(logTag, "Slide_StickerImageView: catch");
            e.printStackTrace();
        }
    }

    /**
     * Moves the view by the finger's offset from the down point. Event coordinates are local to
     * the scaled, rotated view, so the offset is multiplied by scale and rotated by the view's
     * angle to get parent pixels. Example: rotation 90 and scale 0.5 turn a local move of (10,0)
     * into dx 5, which becomes (0,5). touchX is not updated here, because the view follows the
     * finger and the local position drifts back toward the anchor.
     */
    public void moveSticker(float x, float y) {
        float dx = (x - touchX) * scale;
        float dy = (y - touchY) * scale;
        float cosRotate = (float) Math.cos(this.getRotation() * Math.PI / 180f);
        float sinRotate = (float) Math.sin(this.getRotation() * Math.PI / 180f);

        // Rotate the drag offset into the parent's coordinate space
        float newDx = dx * cosRotate - dy * sinRotate;
        float newDy = dx * sinRotate + dy * cosRotate;
        originX = originX + newDx;
        originY = originY + newDy;
        this.setX(originX);
        this.setY(originY);
    }

    /**
     * Treats the handle drag as a vector from the view centre. The scale changes by the ratio of
     * the new distance to the old, and the rotation by the angle between the two vectors. Example:
     * a down point 50 px from the centre, a move to 100 px and getScaleX 0.5 give scale 1.0; a
     * quarter turn about the centre adds 90 degrees.
     */
    public void scaleAndRotate(float x, float y) {
        // width and height are ints, so the halving is integer division and drops the half pixel
        // of odd sizes.
        float halfWidth = this.width / 2;
        float halfHeight = this.height / 2;

        // Angles and distances are measured from the view's centre, which it rotates about.
        double t1 = Math.atan2(this.touchY - halfHeight, this.touchX - halfWidth);
        double t2 = Math.atan2(y - halfHeight, x - halfWidth);
        float d1 = (float) Math.sqrt((this.touchX - halfWidth) * ( this.touchX - halfWidth) + (this.touchY - halfHeight) * (this.touchY - halfHeight));
        float d2 = (float) Math.sqrt((x - halfWidth) * (x - halfWidth) + (y - halfHeight) * (y - halfHeight));

        // A down exactly on the centre has zero distance, and the ratio below would divide by it.
        if (d1 == 0) return;

        scale = this.getScaleX() * d2 / d1;
        // The ratio is clamped to 0.01 to 1.1, so repeated drags cannot grow the view much past
        // its fitted size or shrink it to nothing.
        scale = Math.max(scale,0.01f);
        scale = Math.min(scale,1.1f);

        this.setScaleX(scale);
        this.setScaleY(scale);

        // The angle difference in radians is turned into degrees and added to the current
        // rotation.
        this.setRotation((float) ((t2 - t1) * 180 / Math.PI + getRotation()));

        this.invalidate();
    }

    public Typeface getFont() {
        return font;
    }

    public float getMyAlpha() {
        return alpha;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public String getText() {
        return text;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    public float touchX;
    public float touchY;
    // 0 = move, 1 = scale/rotate, 2 = delete handle pressed
    public int touchMode;
    public int width;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAlpha((int) (alpha*255));
        // Unscaled view size; setScaleX/Y do not change it, which is why the handle rects are
        // divided by scale.
        float dx =  getWidth();
        float dy =  getHeight();

        Rect targetTextRect = new Rect();
        if(this.mode == NM){
            if (background != null) {
                canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), new RectF(padding,padding, dx - padding, dy - padding), paint);
            }
            // The text size follows the view height: a view 300 px tall gives 300*0.8-30 = 210.
            float size = this.getHeight() * 0.8f - 30;

            paint.setTypeface(font);
            paint.setTextSize(size);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            // These bounds also size the frame drawn later in text mode.
            paint.getTextBounds(text, 0, text.length(), targetTextRect);
            Log.e(logTag, "onDraw: " + targetTextRect);

            if (text != null && text.length() > 0) {

                if (shadowSize != 0){
                    paint.setColor(shadowColor);
                    paint.setAlpha((int) (shadowAlpha*255));
                    canvas.drawText(text, dx/2 - shadowSize * 8, (targetTextRect.height() + dy) / 2 - shadowSize * 8, paint);
                }
                paint.setColor(textColor);
                paint.setAlpha((int) (textAlpha*255));
                // With centre alignment, x is the middle; the baseline sits half the text height
                // below the view centre, so the glyphs appear roughly centred vertically.
                canvas.drawText(text, dx/2, (targetTextRect.height() + dy) / 2, paint);
            }

        }else if (dx/width != dy/height){
            // Keep the view's aspect ratio in line with the image
            float scaleLimt = Math.min((float)this.getWidth()/width, (float)this.getHeight()/height);
            width = (int) (width * scaleLimt);
            height = (int) (height * scaleLimt);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width , height);
            this.setLayoutParams(lp);
        }else if(background != null){
            canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), new RectF(padding,padding, dx - padding, dy - padding), paint);
        }
        // The frame and handles are drawn fully opaque whatever the content alpha is.
        paint.setAlpha(255);

        if (this.isActive){
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);

            RectF frameRect;
            if(this.mode == NM){
                // The text frame hugs the measured text bounds around the view centre with a 30 px
                // margin.
                float space = 30;
                float centerX = dx/2, centerY = dy/2;
                frameRect = new RectF(centerX - (float) targetTextRect.width() /2 - space,
                        centerY - (float) targetTextRect.height()/2- space,
                        centerX + (float) targetTextRect.width()/2 + space,
                        centerY + (float) targetTextRect.height()/2 + space);

                // Half the handle edge, in unscaled pixels; the handles are centred on the frame's
                // top-left and bottom-right corners.
                float halfParentSize = handleSize / this.scale;
                deleteRect = new RectF(
                        frameRect.left - halfParentSize,
                        frameRect.top - halfParentSize,
                        frameRect.left + halfParentSize,
                        frameRect.top + halfParentSize);
                // A handle that would stick out past the view's left or top edge is pushed inside;
                // one that is clipped cannot be touched.
                if (deleteRect.left < 0) {
                    deleteRect.right = halfParentSize * 2;
                    deleteRect.left = 0;
                }
                if (deleteRect.top < 0) {
                    deleteRect.bottom = halfParentSize * 2;
                    deleteRect.top = 0;
                }
                controlRect = new RectF(
                        frameRect.right - halfParentSize,
                        frameRect.bottom - halfParentSize,
                        frameRect.right + halfParentSize,
                        frameRect.bottom + halfParentSize);
                // The same clamp for the control handle at the right and bottom edges.
                if(controlRect.right > this.getWidth()){
                    controlRect.right = this.getWidth();
                    controlRect.left = this.getWidth() - halfParentSize * 2;
                }
                if(controlRect.bottom > this.getHeight()){
                    controlRect.bottom = this.getHeight();
                    controlRect.top = this.getHeight() - halfParentSize * 2;
                }
            }else{
                // Image stickers get a frame inset by padding and handles filling the view's two
                // corners.
                frameRect = new RectF(padding,padding, dx - padding, dy - padding);
                canvas.drawRoundRect(frameRect,5,5,paint);

                deleteRect = new RectF(0, 0, handleSize / this.scale, handleSize / this.scale);
                controlRect = new RectF(dx - handleSize / this.scale, dy - handleSize / this.scale, dx, dy);
            }

            canvas.drawRoundRect(frameRect,5,5,paint);

            // Each icon bitmap is stretched to its handle rect.
            Rect controlSource = new Rect(0, 0, controlIcon.getWidth(), controlIcon.getHeight());
            canvas.drawBitmap(controlIcon, controlSource, controlRect, paint);

            Rect deleteSource = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
            canvas.drawBitmap(deleteIcon, deleteSource, deleteRect, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // As a touch listener, forwards to the inherited View handling, not to the override below.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isResponse) return false;
        // A double tap is consumed here and reaches the listener through the detector.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) return true;
        Log.e(logTag, "onTouchEvent: " + touchMode);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // The action is not masked, so only these exact codes match.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_UP:
                // On release the last point is applied once more for the current mode. touchMode 2
                // deletes only if the finger is also lifted inside the delete rect.
                if (this.touchMode == TE) moveSticker(x, y);
                else if(this.touchMode == NM) scaleAndRotate(x, y);
                else if(this.touchMode == 2) {
                    if(deleteRect != null && event.getX() < deleteRect.right && event.getX() > deleteRect.left && event.getY() > deleteRect.top && event.getY() < deleteRect.bottom){
                        listener.onDeleteRequested(this);
                    }
                }
                break;
            // On each down, the delete handle is tested first, then the control handle; anywhere
            // else drags.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                if(listener != null){
                    listener.onTouchStart(this);
                }
                if(this.deleteRect != null && event.getX() < deleteRect.right && event.getX() > deleteRect.left && event.getY() > deleteRect.top && event.getY() < deleteRect.bottom){
                    touchMode = 2;
                }else if(this.controlRect != null && event.getX() < controlRect.right && event.getX() > controlRect.left && event.getY() > controlRect.top && event.getY() < controlRect.bottom){
                    touchMode = NM;
                }else{
                    touchMode = TE;
                }
                // The origin and anchor are reset so that later offsets are measured from this
                // down.
                originX = this.getX();
                originY = this.getY();
                touchX = x;
                touchY = y;
                // setActive tells the listener of the selection.
                setActive(true);
                // With the point equal to the anchor, this call moves nothing and scales by a
                // ratio of 1.
                if (this.touchMode == TE) moveSticker(x, y);
                else if(this.touchMode == NM) scaleAndRotate(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == TE) moveSticker(x, y);
                else if(this.touchMode == NM) scaleAndRotate(x, y);
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Shows or hides the frame and handles; only activation notifies the listener.
     */
    public void setActive(boolean active) {
        this.isActive = active;
        if(active && this.listener != null){
            this.listener.onSelected(this);
        }
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * A null typeface falls back to bold System, and setText then re-measures the view with the
     * new font.
     */
    public void setFont(Typeface typeface) {
        if(typeface == null){
            this.font = Typeface.create("System", Typeface.BOLD);
        }else{
            this.font = typeface;
        }
        setText(this.text);
    }

    public void setIsResponse(boolean isResponse) {
        this.isResponse = isResponse;
        // A view that stops responding is also deselected, which hides its handles.
        if(!isResponse) this.setActive(false);
    }

    public void setShadowAlpha(float alpha) {
        this.shadowAlpha = alpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Measures at size 100 and fits the result to the layer. Text 500 px wide on a 1080x1920
     * layer gives min(2.16, 19.2) = 2.16, so the view is 1080x216 plus padding. For empty text
     * the width ratio is infinite, so the height limit decides.
     */
    public void setText(String text) {
        // setText resizes and recentres the view, so maxWidth, padding and font must be set before
        // it is called.
        this.text = text;
        Paint paint = new Paint();
        paint.setTypeface(font);
        paint.setTextSize(100);
        float textWidth = paint.measureText(text);
        float fitScale = Math.min(maxWidth / textWidth, maxHeight / 100f);
        width = (int) (textWidth * fitScale) + padding * 2;
        height = (int) (100 * fitScale) + padding * 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(lp);
        // These read the current laid-out corner, which is 0,0 before the first layout pass.
        originX = getLeft();
        originY = getTop();
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextAlpha(float alpha) {
        this.textAlpha = alpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * A missing asset leaves background null, so no ground is drawn, while textBackground still
     * keeps the id.
     */
    public void setTextBackground(int id) {
        this.textBackground = id;
        try {
            InputStream stream = getContext().getAssets().open("images/ground/ground_" + id + ".png");
            background = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            background = null;
            e.printStackTrace();
        }
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Builds a text sticker with the given text and ground id. It has the same Activity and layer
     * rules as the image constructor, plus a gesture detector for double taps.
     */
    public StickerView(Context context, String mText, int id) {
        super(context);
        View layer = ((Activity) context).findViewById(R.id.rlStickersLayer);
        maxWidth = layer.getWidth();
        maxHeight = layer.getHeight();
        logTag = StickerView.class.getName();
        // The tag joins "sticker" with the current milliseconds, so two stickers built in the same
        // millisecond get the same tag.
        this.setTag("sticker" + System.currentTimeMillis());
        alpha = 1f;
        font = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0;
        textAlpha = 1f;
        shadowAlpha = 1f;
        isResponse = true;
        isActive = true;
        padding = 25 * maxWidth / 480;
        handleSize = Math.min(100, 50 * maxWidth / 480);
        touchMode = TE;
        touchX = 0;
        touchY = 0;
        originX = 0;
        originY = 0;
        textBackground = 0;
        scale = 1f;
        gestureDetector = null;
        mode = NM;
        try {
            InputStream stream = context.getAssets().open("images/ground/ground_" + id + ".png");
            background = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            background = null;
            e.printStackTrace();
        }
        controlIcon = BitmapFactory.decodeResource(getResources(), R.drawable.slide_image_control_button);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.slide_image_delete_button);
        this.setWillNotDraw(false);
        // The layer size, padding and font are all set above, so setText can size and centre the
        // view here.
        setText(mText);
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The double tap is forwarded to the listener before the default handling runs.
                listener.onDoubleTap(StickerView.this);
                return super.onDoubleTap(e);
            }
        });
    }

    /**
     * Callbacks from a sticker; the view passes itself so one listener can serve many stickers.
     */
    public interface StickerActionListener {
        void onDeleteRequested(StickerView view);
        void onTouchStart(StickerView view);
        void onDoubleTap(StickerView view);
        void onSelected(StickerView view);
    }
}
