/*
 * An image view that acts as a focusable, draggable marker. Its key and touch input rewrite the
 * start and end positions held on its listener, which must be a Slide_AddMusicActivity because
 * every path casts it. A touch-down snapshots the raw x and both positions, each move shifts them
 * by the finger's offset, and touch-up reports which marker moved. D-pad left and right step the
 * positions by an amount that grows while a key is held, and key-up resets it. Key and move
 * changes end with updateDisplay on the activity.
 */
package com.valrerex.with.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrerex.with.music.activity.Slide_AddMusicActivity;

import java.util.Objects;

public class Slide_MarkerView extends AppCompatImageView {
    public MarkerListener listener = null;
    /**
     * Number of onKeyDown calls since the last onKeyUp, which resets it to zero.
     */
    public int keyRepeatCount = 0;

    public Slide_MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so the view can take focus and so receive D-pad key events.
        setFocusable(true);
    }

    @Override
	public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            Objects.requireNonNull((Slide_AddMusicActivity) listener);
        }
    }

    @Override
	public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported to the activity; losing it just passes to the superclass.
        if (gainFocus && listener != null) {
            ((Slide_AddMusicActivity) listener).onMarkerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Held keys repeat, so the step grows with the repeat count.
        this.keyRepeatCount++;
        // Integer division gives floor(sqrt(count/2 + 1)): counts 1 to 5 step 1, counts 6 to 15
        // step 2 (6 gives sqrt 4), and 16 onward step 3.
        int sqrt = (int) Math.sqrt(((double) (this.keyRepeatCount / 2)) + 1.0d);
        if (this.listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                Slide_AddMusicActivity activity = (Slide_AddMusicActivity) this.listener;
                activity.keyDown = true;
                // Moving start shifts the whole selection, because end moves by however far start
                // actually moved after clamping. If clamping lets start move only 2, end also
                // moves 2.
                if (this == activity.startMarker) {
                    int oldStart = activity.startPos;
                    activity.startPos = activity.clampPosition(oldStart - sqrt);
                    activity.endPos = activity.clampPosition(activity.endPos - (oldStart - activity.startPos));
                    activity.onStartMarkerMoved();
                }
                if (this == activity.endMarker) {
                    // When end sits on start, pushing it left drags start along with it, so end
                    // never ends up before start.
                    if (activity.endPos == activity.startPos) {
                        activity.startPos = activity.clampPosition(activity.startPos - sqrt);
                        activity.endPos = activity.startPos;
                    } else {
                        activity.endPos = activity.clampPosition(activity.endPos - sqrt);
                    }
                    activity.onEndMarkerMoved();
                }
                activity.updateDisplay();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Slide_AddMusicActivity activity = (Slide_AddMusicActivity) this.listener;
                activity.keyDown = true;
                if (this == activity.startMarker) {
                    int oldStart = activity.startPos;
                    // Right moves are capped by hand against maxPos instead of through
                    // clampPosition.
                    activity.startPos = oldStart + sqrt;
                    int maxPos = activity.maxPos;
                    if (activity.startPos > maxPos) {
                        activity.startPos = maxPos;
                    }
                    // End shifts by the distance start really moved, then is capped. With maxPos
                    // 100, start 95, end 99 and step 3, start becomes 98 and end 102 is cut to
                    // 100, so the selection shrinks from 4 to 2.
                    activity.endPos = activity.startPos - oldStart + activity.endPos;
                    if (activity.endPos > maxPos) {
                        activity.endPos = maxPos;
                    }
                    activity.onStartMarkerMoved();
                }
                if (this == activity.endMarker) {
                    // Only end moves here, capped at maxPos.
                    activity.endPos += sqrt;
                    int maxPos = activity.maxPos;
                    if (activity.endPos > maxPos) {
                        activity.endPos = maxPos;
                    }
                    activity.onEndMarkerMoved();
                }
                activity.updateDisplay();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                Objects.requireNonNull((Slide_AddMusicActivity) this.listener);
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent2) {
        // Resetting here makes the next press start again at a step of 1.
        this.keyRepeatCount = 0;
        if (this.listener != null) {
            Slide_AddMusicActivity activity = (Slide_AddMusicActivity) this.listener;
            // keyDown is cleared before updateDisplay, so the redraw sees the keys released.
            activity.keyDown = false;
            activity.updateDisplay();
        }
        return super.onKeyUp(keyCode, keyEvent2);
    }

    @Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float rawX = motionEvent.getRawX();
                    Slide_AddMusicActivity activity = (Slide_AddMusicActivity) this.listener;
                    // Raw screen x is used, so the offset does not depend on where this view sits.
                    float delta = rawX - activity.touchStartX;
                    if (this == activity.startMarker) {
                        // Both ends move by the same delta and are clamped separately. Start 10,
                        // end 40 and delta +5 give 15 and 45.
                        activity.startPos = activity.clampPosition((int) (activity.touchInitialStartPos + delta));
                        activity.endPos = activity.clampPosition((int) (activity.touchInitialEndPos + delta));
                    } else {
                        // Dragging end moves only end, and it is held at or after start.
                        activity.endPos = activity.clampPosition((int) (activity.touchInitialEndPos + delta));
                        if (activity.endPos < activity.startPos) {
                            activity.endPos = activity.startPos;
                        }
                    }
                    activity.updateDisplay();
                }
            } else {
                Slide_AddMusicActivity activity = (Slide_AddMusicActivity) this.listener;
                // Up clears the drag flag and tells the activity which marker finished moving.
                activity.touchDragging = false;
                if (this == activity.startMarker) {
                    activity.onStartMarkerMoved();
                } else {
                    activity.onEndMarkerMoved();
                }
            }
        } else {
            // Later moves are measured from this snapshot rather than from the previous event, so
            // the int truncation does not pile up across moves.
            this.requestFocus();
            float rawX = motionEvent.getRawX();
            Slide_AddMusicActivity activity = (Slide_AddMusicActivity) this.listener;
            activity.touchDragging = true;
            activity.touchStartX = rawX;
            activity.touchInitialStartPos = activity.startPos;
            activity.touchInitialEndPos = activity.endPos;
        }
        // Every touch is consumed, including actions such as cancel that are otherwise ignored.
        return true;
    }

    /**
     * The listener must be a Slide_AddMusicActivity, or the casts above throw.
     */
    public void setListener(MarkerListener markerListener) {
        this.listener = markerListener;
    }

    // Implemented by Slide_AddMusicActivity, which this view drives directly.
    public interface MarkerListener {

    }
}
