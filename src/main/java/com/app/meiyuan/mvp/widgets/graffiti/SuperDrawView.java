/*
 * Shows a bitmap on a SurfaceView and lets the user draw freehand strokes or shapes (line, arrow,
 * circle, rectangle) over it, pan and pinch-zoom the picture, grab an existing shape to move or
 * reshape it, and undo or redo strokes. The order of calls matters: setBitmap() comes first, then
 * start(), which fits the image to the view, builds the paint and pan/zoom touch listener, and
 * registers the surface callback. Finished strokes are kept as PenPath records in image
 * coordinates in mDrawPathList. When the list changes they are replayed onto mDrawBitmap, a fresh
 * copy of the original. drawAll() then paints that bitmap and the stroke in progress onto the
 * surface under the current fit scale, zoom and pan, and toX/toY map touches back into image
 * space. A DrawStateListener is told stack sizes, readiness and saves.
 */
package com.app.meiyuan.mvp.widgets.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.app.meiyuan.mvp.utils.AppUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 显示涂鸦的View。在View中可以进行涂鸦操作
 * UI实现
 */
public class SuperDrawView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Centre of the original bitmap in its own pixels, set in start() and only read back through
     * the pivot getters.
     */
    private float mOriginalPivotX;
    private float mOriginalPivotY;
    /**
     * Size of the original bitmap in pixels, set in start().
     */
    private int mOriginalWidth;
    private int mOriginalHeight;

    // 画笔大小
    private float mPaintSize = 16;
    // 图片在屏幕上的偏左边位置
    private float mCentreTranX;
    // 图片在屏幕上的偏上边位置
    private float mCentreTranY;

    // 双指触摸坐标（用于缩放）

    private float mTouchCentreX;
    private float mTouchCentreY;
    // 触摸坐标在涂鸦上的坐标(用于放大)
    private float mToucheCentreXOnGraffiti;
    private float mToucheCentreYOnGraffiti;
    // 记录旧的的缩放倍数
    private float mOldScale;
    // 图片在缩放后，距离坐标原点的X位置。
    private float mTransX = 0.0f;
    // 图片在缩放后，距离坐标原点的Y位置。
    private float mTransY = 0.0f;
    // 旧的双指触摸距离。
    private float mOldDist;
    // 新的双指触摸距离。 双指触摸距离：就是双指坐标之间的距离。
    private float mNewDist;

    // 是否正在画画
    private boolean mIsPainting = false;
    // 是否可以绘制原图以外的区域
    private boolean mIsDrawableOutside = false;
    /**
     * Set by start(); until then onTouchEvent passes every event to the superclass, so no stroke
     * begins before the bitmap, paint and canvas exist.
     */
    private boolean mReady = false;
    // 被撤销的路径的栈
    private CopyOnWriteArrayList<PenPath> mUndoPathList = new CopyOnWriteArrayList<PenPath>();
    // 用户绘制的路径的栈
    private CopyOnWriteArrayList<PenPath> mDrawPathList = new CopyOnWriteArrayList<PenPath>();

    /**
     * Shared paint for live and stored drawing; width and colour are overwritten before each
     * stroke is drawn, so it carries no per-stroke state between calls.
     */
    private Paint mPaint;
    // 封装后的画笔颜色类
    private DrawColor mColor;
    // 当前用户拖动画出来的路径
    private Path mCurrPath;
    // 临时路径。 用户绘制的路径起始点和结束点相同时，用于绘制该点。
    private Path mTempPath;
    /**
     * Stored into each new PenPath; HAND is the only value the enum offers.
     */
    private Pen mPen;
    // 性状
    private Shape mShape;

    // 原图Bitmap
    private Bitmap mBitmap;
    // 用来绘制框架中图片Bitmap，该Bitmap是可编辑的
    private Bitmap mDrawBitmap;
    // 用来绘制用户涂鸦Bitmap
    private Canvas mBitmapCanvas;

    // 上一次用户触摸View时的X、Y坐标
    private float mLastTouchX;
    private float mLastTouchY;
    // 当前用户触摸View时的X、Y坐标
    private float mTouchX;
    private float mTouchY;

    // 系统默认的最小滑动距离，用于判断双指缩放
    private int mTouchSlop;

    // 移动图片时上一次的触摸坐标
    private float mTouchLastX;
    private float mTouchLastY;


    /**
     * Finger count while moving the picture: set to 1 on ACTION_DOWN, raised or lowered on pointer
     * down or up, and reset to 0 on up or cancel; 2 or more means ACTION_MOVE does pinch zoom.
     */
    private int mTouchMode;

    /**
     * Optional; each place that calls it checks for null first.
     */
    private DrawStateListener mDrawStateListener;
    // 是否处于移动图片模式
    private boolean mIsMovingPic = false;
    // 是否关闭移动图片的触摸
    private boolean mIsCloseTouch = true;

    //涂鸦图片在显示时，实际显示出的宽度，和原图的宽度是不一样的。
    private int mPrivateWidth;
    //涂鸦图片在显示时，实际显示出的高度，和屏幕的高度是不一样的。
    private int mPrivateHeight;
    //涂鸦图片显示到屏幕上后，需要缩放的比例
    private float mPrivateScale;
    // 缩放倍数
    private float mScale = 1.0f;

    /**
     * View coordinates of the last ACTION_DOWN; a shape spans from here to the current touch, and
     * equality with the current and previous points marks a tap with no movement.
     */
    private float mTouchDownX, mTouchDownY;

    /**
     * Pinch zoom clamps mScale to the range 1.0 to 3.5, applied on top of the fit scale
     * mPrivateScale.
     */
    private final float mMaxScale = 3.5f;
    private final float mMinScale = 1.0f;

    /**
     * None of the constructors set up drawing state; setBitmap() and then start() must run before
     * the view can draw or take strokes.
     */
    public SuperDrawView(Context context) {
        super(context);
    }

    public SuperDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * drawAll() does nothing until start() has set holder, and lockCanvas returns null before the
     * surface exists, so the first real frame is painted here.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // 绘制背景和画笔

        drawAll();
    }

    /**
     * Canvas locked from the surface for a single frame; it is valid only between lockCanvas and
     * unlockCanvasAndPost in drawAll().
     */
    private Canvas drawCanvas;
    /**
     * Set in start(); while null, drawAll() does nothing.
     */
    private SurfaceHolder holder;


    /**
     * Paints one frame: locks the surface canvas, erases it to transparent with a CLEAR xfermode,
     * lets doDraw render background, image and live stroke, then posts it. Nothing happens when
     * there is no holder or the canvas cannot be locked.
     */
    private void drawAll() {

        if (holder != null) {
            drawCanvas = holder.lockCanvas();
            if (drawCanvas != null) {
                Paint p = new Paint();
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                drawCanvas.drawPaint(p);
                doDraw(drawCanvas);
                holder.unlockCanvasAndPost(drawCanvas);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * When true, the listener installed by init() consumes the events for pan and zoom, so
     * onTouchEvent does not see them and no drawing starts.
     */
    public void setIsMovingPic(boolean isMovingPic) {
        mIsMovingPic = isMovingPic;
    }


    /**
     * 初始化
     */
    public void init() {
        //获取系统默认的最小拖动离
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Zoom is reset here, so calling start() again returns the picture to its fitted size.
        mScale = 1.0f;
        mColor = new DrawColor(Color.RED);

        mPaint = new Paint();
        mPaint.setStrokeWidth(mPaintSize);
        mPaint.setColor(mColor.getColor());
        mPaint.setAntiAlias(true);
        // Round joins and caps make the short curve segments of a freehand stroke meet smoothly
        // and let a stroke of almost no length show as a dot.
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPen = Pen.HAND;
        mShape = Shape.HAND_WRITE;
        mTempPath = new Path();
        // The listener runs before onTouchEvent: returning true swallows the event, returning
        // false lets the drawing code handle it.
        this.setOnTouchListener(new OnTouchListener() {
            // Set when a second finger lands; the next single-finger move only resets
            // mTouchLastX/Y instead of panning, so lifting one finger of a pinch does not jump the
            // picture by the gap between the fingers.
            boolean mIsBusy = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While touch is closed, every event is consumed, so neither panning nor drawing
                // happens.
                if (mIsCloseTouch) {
                    return true;
                }
                if (mIsMovingPic) {

                    mScale = getScale();

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        // A second finger went down: snapshot the scale, the finger distance, the
                        // midpoint and the image point under that midpoint, so zooming can later
                        // keep that image point under the fingers.
                        case MotionEvent.ACTION_POINTER_DOWN: {
                            mTouchMode += 1;
                            mOldScale = getScale();
                            mOldDist = spacing(event);
                            mTouchCentreX = (event.getX(0) + event.getX(1)) / 2;
                            mTouchCentreY = (event.getY(0) + event.getY(1)) / 2;
                            mToucheCentreXOnGraffiti = SuperDrawView.this.toX(mTouchCentreX);
                            mToucheCentreYOnGraffiti = SuperDrawView.this.toY(mTouchCentreY);
                            mIsBusy = true;
                            break;
                        }
                        case MotionEvent.ACTION_POINTER_UP: {
                            mTouchMode = mTouchMode - 1;
                            break;
                        }
                        case MotionEvent.ACTION_DOWN: {
                            mTouchMode = 1;
                            mTouchLastX = event.getX();
                            mTouchLastY = event.getY();
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            mTouchMode = 0;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // Zoom only once the finger distance has changed by at least the touch
                            // slop, which ignores jitter. Example: old distance 200, new 300 and
                            // old scale 1.5 give 1.5 × 1.5 = 2.25; a result of 4.0 would be
                            // clamped to 3.5.
                            if (mTouchMode >= 2) {
                                mNewDist = spacing(event);
                                if (Math.abs(mNewDist - mOldDist) >= mTouchSlop) {
                                    float scale = (mNewDist / mOldDist);
                                    mScale = mOldScale * scale;
                                    if (mScale > mMaxScale) {
                                        mScale = mMaxScale;
                                    }
                                    if (mScale < mMinScale) {
                                        mScale = mMinScale;
                                    }
                                    setScale(mScale);
                                    // Solve the pan again so the image point recorded at
                                    // pointer-down sits under the recorded midpoint at the new
                                    // scale; setScale has already clamped once, and setTrans
                                    // clamps again and repaints.
                                    float t_x = SuperDrawView.this.toTransX(mTouchCentreX,
                                            mToucheCentreXOnGraffiti);
                                    float t_y = SuperDrawView.this.toTransY(mTouchCentreY,
                                            mToucheCentreYOnGraffiti);
                                    setTrans(t_x, t_y);
                                }
                            } else {
                                if (mIsBusy) {
                                    mIsBusy = false;
                                    mTouchLastX = event.getX();
                                    mTouchLastY = event.getY();
                                    break;
                                }
                                // Single-finger pan: shift by the view-space step since the last
                                // event; setTrans clamps the result and repaints.
                                float tranX = event.getX() - mTouchLastX;
                                float tranY = event.getY() - mTouchLastY;

                                setTrans(getTransX() + tranX, getTransY() + tranY);
                                mTouchLastX = event.getX();
                                mTouchLastY = event.getY();
                            }
                            break;
                        }
                    }
                    return true;
                }
                // Not in picture-moving mode: returning false passes the event on to onTouchEvent
                // for drawing.
                return false;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Half-size, in image pixels, of the grab box around shape endpoints, and the margin added
     * around a shape's bounding box when hit-testing.
     */
    private float alterSize = 30;

    /**
     * True while a finger drags a shape that judgeArea found; set on down, cleared on up.
     */
    private boolean isDrag;
    /**
     * True when the last down hit a shape; stack replays then pass an alter flag of true for the
     * shape at dragPosition.
     */
    private boolean isAlter;
    /**
     * Which arrow end is held: top means the end point (mDx, mDy), bottom means the start point
     * (mSx, mSy).
     */
    private boolean isDragTopAngle;
    private boolean isDragBottomAngle;
    /**
     * Which corner of a non-arrow shape is held; onTouchEvent maps each flag to one x and one y of
     * the stored start and end points, and all false moves the whole shape.
     */
    private boolean isDragLeftTop;
    private boolean isDragRighttTop;
    private boolean isDragLeftBottom;
    private boolean isDragRightBottom;
    /**
     * Index in mDrawPathList of the shape being dragged.
     */
    private int dragPosition;

    /**
     * Hit-tests an image-space point against the stored shapes in list order and stops at the
     * first hit, recording its index and the grabbed handle. Freehand strokes are never hit. For
     * an arrow the test area is a band 50 px either side of the shaft; for other shapes it is the
     * box of the two points grown by alterSize. Within a hit, being within alterSize of a stored
     * point picks that handle; otherwise the whole shape moves.
     */
    private boolean judgeArea(float sX, float sY) {
        for (int i = 0; i < mDrawPathList.size(); i++) {
            float areaX = mDrawPathList.get(i).mSx;
            float areaY = mDrawPathList.get(i).mSy;
            float areaToX = mDrawPathList.get(i).mDx;
            float areaToY = mDrawPathList.get(i).mDy;
            if (mDrawPathList.get(i).mShape != Shape.HAND_WRITE) {
                if (mDrawPathList.get(i).mShape == Shape.ARROW) {
                    int DIS_ANGLE = 50;
                    // Offsetting each end by plus or minus (50·sinθ, 50·cosθ) moves it at right
                    // angles to the shaft. Example: an arrow from (0,0) to (100,0) gives theta 0,
                    // so the corners are (0,-50), (0,50), (100,50) and (100,-50).
                    double theta = Math.atan2(areaY - areaToY, areaToX - areaX);
                    float newSX = (float) (areaX - DIS_ANGLE * Math.sin(theta));
                    float newSY = (float) (areaY - DIS_ANGLE * Math.cos(theta));
                    float newSX2 = (float) (areaX + DIS_ANGLE * Math.sin(theta));
                    float newSY2 = (float) (areaY + DIS_ANGLE * Math.cos(theta));
                    float newEX2 = (float) (areaToX - DIS_ANGLE * Math.sin(theta));
                    float newEY2 = (float) (areaToY - DIS_ANGLE * Math.cos(theta));
                    float newEX = (float) (areaToX + DIS_ANGLE * Math.sin(theta));
                    float newEY = (float) (areaToY + DIS_ANGLE * Math.cos(theta));

                    Region re = new Region();
                    Path mPath = new Path();
                    mPath.moveTo(newSX, newSY);
                    mPath.lineTo(newSX2, newSY2);
                    mPath.lineTo(newEX, newEY);
                    mPath.lineTo(newEX2, newEY2);
                    mPath.lineTo(newSX, newSY);
                    mPath.close();
                    RectF r = new RectF();
                    mPath.computeBounds(r, true);
                    // Region.setPath needs a clip region; the path's own bounds are used so the
                    // region covers exactly the band, and the touch is then tested in whole
                    // pixels.
                    re.setPath(mPath, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
                    if (re.contains((int) sX, (int) sY)) {
                        // Near the start point takes the bottom handle, near the end point the top
                        // handle; anywhere else in the band moves the whole arrow.
                        if (alterSize + areaX >= sX && areaX - alterSize <= sX && alterSize + areaY >= sY && areaY - alterSize <= sY) {
                            isDragTopAngle = false;
                            isDragBottomAngle = true;
                        } else if (alterSize + areaToX >= sX && areaToX - alterSize <= sX && alterSize + areaToY >= sY && areaToY - alterSize <= sY) {
                            isDragTopAngle = true;
                            isDragBottomAngle = false;
                        } else {
                            isDragTopAngle = false;
                            isDragBottomAngle = false;
                        }
                        isDragLeftTop = false;
                        isDragRighttTop = false;
                        isDragLeftBottom = false;
                        isDragRightBottom = false;
                        isDrag = true;
                        dragPosition = i;
                        return isDrag;
                    }
                } else {
                    // Example: a rectangle from (100,100) to (200,150) is hit anywhere in x 70 to
                    // 230 and y 70 to 180; a touch at (110,95) is within 30 of (mSx, mSy), so the
                    // left-bottom handle is taken.
                    if (Math.max(areaX, areaToX) + alterSize >= sX && Math.min(areaX, areaToX) - alterSize <= sX && Math.max(areaY, areaToY) + alterSize >= sY && Math.min(areaY, areaToY) - alterSize <= sY) {
                        if (alterSize + areaX >= sX && areaX - alterSize <= sX && alterSize + areaY >= sY && areaY - alterSize <= sY) {
                            isDragLeftTop = false;
                            isDragRighttTop = false;
                            isDragLeftBottom = true;
                            isDragRightBottom = false;
                        } else if (alterSize + areaX >= sX && areaX - alterSize <= sX && alterSize + areaToY >= sY && areaToY - alterSize <= sY) {
                            isDragLeftTop = true;
                            isDragRighttTop = false;
                            isDragLeftBottom = false;
                            isDragRightBottom = false;
                        } else if (alterSize + areaToX >= sX && areaToX - alterSize <= sX && alterSize + areaY >= sY && areaY - alterSize <= sY) {
                            isDragLeftTop = false;
                            isDragRighttTop = false;
                            isDragLeftBottom = false;
                            isDragRightBottom = true;
                        } else if (alterSize + areaToX >= sX && areaToX - alterSize <= sX && alterSize + areaToY >= sY && areaToY - alterSize <= sY) {
                            isDragLeftTop = false;
                            isDragRighttTop = true;
                            isDragLeftBottom = false;
                            isDragRightBottom = false;
                        } else {
                            isDragLeftTop = false;
                            isDragRighttTop = false;
                            isDragLeftBottom = false;
                            isDragRightBottom = false;
                        }
                        isDragTopAngle = false;
                        isDragBottomAngle = false;
                        isDrag = true;
                        dragPosition = i;
                        return isDrag;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reached only when the touch listener lets the event through. Down either grabs a stored
     * shape or starts a new stroke; move drags that shape or extends the stroke; up commits the
     * stroke as a PenPath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        if (!mReady) {
            // 判断View是否初始化完成
            isHandled = super.onTouchEvent(event);
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE: {
                    // The previous point is kept because both the freehand curve and the shape
                    // drag work from the step between two events.
                    mLastTouchX = mTouchX;
                    mLastTouchY = mTouchY;
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    // Drag: map both points into image space and add the difference to the held
                    // coordinates, then rebuild mDrawBitmap from the original and replay every
                    // stored shape so the old position disappears.
                    if (isDrag) {
                        PenPath drawPen = mDrawPathList.get(dragPosition);
                        if (isDragTopAngle) {
                            drawPen.mDx = drawPen.mDx + toX(mTouchX) - toX(mLastTouchX);
                            drawPen.mDy = drawPen.mDy + toY(mTouchY) - toY(mLastTouchY);
                        } else if (isDragBottomAngle) {
                            drawPen.mSx = drawPen.mSx + toX(mTouchX) - toX(mLastTouchX);
                            drawPen.mSy = drawPen.mSy + toY(mTouchY) - toY(mLastTouchY);
                        } else if (isDragLeftTop) {
                            drawPen.mSx = drawPen.mSx + toX(mTouchX) - toX(mLastTouchX);
                            drawPen.mDy = drawPen.mDy + toY(mTouchY) - toY(mLastTouchY);
                        } else if (isDragLeftBottom) {
                            drawPen.mSx = drawPen.mSx + toX(mTouchX) - toX(mLastTouchX);
                            drawPen.mSy = drawPen.mSy + toY(mTouchY) - toY(mLastTouchY);
                        } else if (isDragRighttTop) {
                            drawPen.mDx = drawPen.mDx + toX(mTouchX) - toX(mLastTouchX);
                            drawPen.mDy = drawPen.mDy + toY(mTouchY) - toY(mLastTouchY);
                        } else if (isDragRightBottom) {
                            drawPen.mSy = drawPen.mSy + toY(mTouchY) - toY(mLastTouchY);
                            drawPen.mDx = drawPen.mDx + toX(mTouchX) - toX(mLastTouchX);
                        } else {
                            drawPen.mSx = drawPen.mSx + toX(mTouchX) - toX(mLastTouchX);
                            drawPen.mSy = drawPen.mSy + toY(mTouchY) - toY(mLastTouchY);
                            drawPen.mDx = drawPen.mDx + toX(mTouchX) - toX(mLastTouchX);
                            drawPen.mDy = drawPen.mDy + toY(mTouchY) - toY(mLastTouchY);
                        }
                        initCanvas();
                        draw(mBitmapCanvas, mDrawPathList);
                    } else {
                        // Freehand: a quadratic curve with the previous point as control and the
                        // midpoint as end smooths the line between touch samples. Shapes need no
                        // work here because doDraw previews them live from the down point to the
                        // current point.
                        if (mShape == Shape.HAND_WRITE) {
                            mCurrPath.quadTo(toX(mLastTouchX), toY(mLastTouchY),
                                    toX((mTouchX + mLastTouchX) / 2),
                                    toY((mTouchY + mLastTouchY) / 2));
                        }
                    }
                    drawAll();


                    isHandled = true;
                    break;
                }
                case MotionEvent.ACTION_DOWN:
                    // Start, previous and current points are made equal, so an up with no move in
                    // between can be recognised as a tap.
                    mLastTouchX = mTouchX = mTouchDownX = event.getX();
                    mLastTouchY = mTouchY = mTouchDownY = event.getY();
                    float tx = 0;
                    float ty = 0;
                    tx = toX(mTouchDownX);
                    ty = toY(mTouchDownY);
                    // judgeArea works in image coordinates, so the touch is converted first.
                    if (judgeArea(tx, ty)) {
                        // 判断点击的区域在绘制区域内，拖动
                        isAlter = true;
                    } else {
                        // 判断点击的区域不在绘制区域内，绘制
                        isAlter = false;
                        // Replays the stored shapes with isAlter now false, so any shape drawn in
                        // its altered form by an earlier drag goes back to its normal form before
                        // the new stroke starts.
                        initCanvas();
                        draw(mBitmapCanvas, mDrawPathList);
                        drawAll();
                        mCurrPath = new Path();
                        mCurrPath.moveTo(toX(mTouchDownX), toY(mTouchDownY));
                        mIsPainting = true;
                    }
                    isHandled = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mLastTouchX = mTouchX;
                    mLastTouchY = mTouchY;
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    // End of a drag: the shape already holds its new coordinates, so only flags
                    // are reset; judgeArea sets every handle flag again on its next hit.
                    if (isDrag) {
                        isDrag = false;
                        isDragTopAngle = false;
                        isDragBottomAngle = false;
                    } else {
                        // A tap that never moved would give a zero-length curve or shape; nudging
                        // the end by VALUE in x and y gives it a length of one view pixel each
                        // way, so it shows as a dot or a tiny shape.
                        if (mTouchDownX == mTouchX & mTouchDownY == mTouchY
                                & mTouchDownX == mLastTouchX & mTouchDownY == mLastTouchY) {
                            mTouchX += VALUE;
                            mTouchY += VALUE;
                        }
                        if (mIsPainting) {
                            PenPath dp;
                            if (mShape == Shape.HAND_WRITE) {
                                mCurrPath.quadTo(toX(mLastTouchX), toY(mLastTouchY),
                                        toX((mTouchX + mLastTouchX) / 2),
                                        toY((mTouchY + mLastTouchY) / 2));
                                dp = PenPath.toPath(mPen, mShape, mPaintSize,
                                        mColor.copy(), mCurrPath);
                            } else {
                                // Shapes are stored as just their image-space start and end
                                // points.
                                dp = PenPath.toShape(mPen, mShape, mPaintSize, mColor.copy(),
                                        toX(mTouchDownX), toY(mTouchDownY), toX(mTouchX),
                                        toY(mTouchY));
                            }
                            // addPath draws the stroke onto mDrawBitmap and reports the stack
                            // sizes; the surface shows it at the next drawAll().
                            addPath(dp);
                            mIsPainting = false;
                        }
                    }
                    isHandled = true;
                    break;
                default:
                    isHandled = super.onTouchEvent(event);
                    break;
            }
        }
        return isHandled;
    }

    /**
     * Fits the bitmap inside the view, keeping its aspect ratio, and centres it. Example: a
     * 2000×1000 image in a 1000×1000 view gives nw 2.0 and nh 1.0, so scale 0.5, display size
     * 1000×500 and mCentreTranY 250. The view must already have its size; at zero width or height
     * the ratios become infinite.
     */
    private void setBG() {
        if (mBitmap != null) {
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            float nw = w * 1.0f / getWidth();
            float nh = h * 1.0f / getHeight();
            if (nw > nh) {
                mPrivateScale = 1 / nw;
                mPrivateWidth = getWidth();
                mPrivateHeight = (int) (h * mPrivateScale);
            } else {
                mPrivateScale = 1 / nh;
                mPrivateWidth = (int) (w * mPrivateScale);
                mPrivateHeight = getHeight();
            }
            mCentreTranX = (getWidth() - mPrivateWidth) / 2.0f;
            mCentreTranY = (getHeight() - mPrivateHeight) / 2.0f;

            // Builds mDrawBitmap so doDraw has the editable copy to show.
            initCanvas();

            // The value given is one dp expressed in image pixels, so it grows the more the image
            // is shrunk to fit.
            DrawUtil.setGraffitiPixelUnit(AppUtils.ScreenUtil.dp2px(getContext(), 1.0f) / mPrivateScale);
            drawAll();
        }
    }

    /**
     * 绘制原图，已绘制区域
     *
     * @param canvas
     */
    private void doDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        // White fills the whole view, so the margin around the fitted image is white.
        canvas.drawRect(0, 0, getWidth(), getHeight(), p);

        // Translation is divided by the total scale because translate after scale works in scaled
        // units; image pixel (x, y) then lands at centreTran + trans + x × scale, the mapping that
        // toX/toY invert.
        float left = ((mCentreTranX + mTransX) / (mPrivateScale * mScale));
        float top = ((mCentreTranY + mTransY) / (mPrivateScale * mScale));
        canvas.scale(mPrivateScale * mScale, mPrivateScale * mScale);
        canvas.translate(left,
                top);
        // Saved before clipping so the restore below drops the clip; the clip keeps drawing inside
        // the image unless mIsDrawableOutside is set.
        canvas.save();
        if (!mIsDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        // Showing the original skips both the edited copy and the live stroke.
        if (isJustDrawOriginal) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            if (mDrawBitmap != null) {
                canvas.drawBitmap(mDrawBitmap, 0, 0, null);
            }

            // The stroke in progress is not yet in mDrawBitmap, so it is drawn on top in every
            // frame.
            if (mIsPainting) {
                Path path;
                float offset = 0;
                // Before any movement the current path holds only its start point; a temporary
                // copy is extended by a short curve offset by VALUE so a dot shows under a finger
                // that has not moved.
                if (mTouchDownX == mTouchX & mTouchDownY == mTouchY
                        & mTouchDownX == mLastTouchX & mTouchDownY == mLastTouchY) {
                    mTempPath.reset();
                    mTempPath.addPath(mCurrPath);
                    offset = VALUE;
                    mTempPath.quadTo(toX(mLastTouchX), toY(mLastTouchY),
                            toX((mTouchX + mLastTouchX + offset) / 2),
                            toY((mTouchY + mLastTouchY + offset) / 2));
                    path = mTempPath;
                } else {
                    path = mCurrPath;
                }
                mPaint.setStrokeWidth(mPaintSize);
                mPaint.setColor(mColor.getColor());
                if (mShape == Shape.HAND_WRITE) {
                    draw(canvas, mPaint, path);
                } else {
                    if (!isDrag) {
                        draw(canvas, mShape, mPaint, toX(mTouchDownX),
                                toY(mTouchDownY), toX(mTouchX + offset),
                                toY(mTouchY + offset), false);
                    }
                }
            }
            canvas.restore();
        }
    }

    private void draw(Canvas canvas, Paint paint, Path path) {
        paint.setStyle(Style.STROKE);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws one shape between two image-space points. Style is reset to STROKE first because a
     * filled shape leaves the shared paint in FILL. The alter flag is passed on only for ovals and
     * arrows, and any shape not listed, HAND_WRITE among them, throws.
     */
    private void draw(Canvas canvas, Shape shape, Paint paint, float sx,
                      float sy, float dx, float dy, boolean isAlter) {
        paint.setStyle(Style.STROKE);
        switch (shape) {
            case LINE:
                DrawUtil.drawLine(canvas, sx, sy, dx, dy, paint);
                break;
            case HOLLOW_CIRCLE:
            case FILL_CIRCLE:
                if (shape == Shape.FILL_CIRCLE) {
                    paint.setStyle(Style.FILL);
                }
                DrawUtil.drawOval(canvas, sx, sy, dx, dy, paint, isAlter);
                break;
            case HOLLOW_RECT:
            case FILL_RECT:
                if (shape == Shape.FILL_RECT) {
                    paint.setStyle(Style.FILL);
                }
                DrawUtil.drawRect(canvas, sx, sy, dx, dy, paint);
                break;
            case ARROW:
                // Arrows use a filled copy of the paint five times wider, so the shared paint
                // keeps its own width.
                Paint arrowPain = new Paint(paint);
                arrowPain.setAntiAlias(true);
                arrowPain.setStyle(Style.FILL);
                arrowPain.setStrokeWidth(paint.getStrokeWidth() * 5);
                DrawUtil.drawArrow(canvas, sx, sy, dx, dy, arrowPain, isAlter);
                break;
            default:
                throw new RuntimeException("unknown shape:" + shape);
        }
    }

    /**
     * Replays every stored stroke in order; when isAlter is set, only the one at dragPosition is
     * drawn with its alter flag true. The size check covers an index that no longer fits after an
     * undo or clear.
     */
    private void draw(Canvas canvas, CopyOnWriteArrayList<PenPath> pathStack) {
        for (PenPath dp : pathStack) {
            if (isAlter) {
                if (dragPosition < pathStack.size() && dp == pathStack.get(dragPosition)) {
                    draw(canvas, dp, true);
                } else {
                    draw(canvas, dp, false);
                }
            } else {
                draw(canvas, dp, false);
            }

        }
    }

    /**
     * Loads the stroke's own width and colour into the shared paint first, so stored strokes keep
     * the settings they were made with.
     */
    private void draw(Canvas canvas, PenPath dp, boolean isAlter) {
        mPaint.setStrokeWidth(dp.mStrokeWidth);
        mPaint.setColor(dp.mColor.getColor());
        if (dp.mShape == Shape.HAND_WRITE) {
            draw(canvas, mPaint, dp.getPath());
        } else {
            float[] sxy = dp.getSxSy();
            float[] dxy = dp.getDxDy();
            draw(canvas, dp.mShape, mPaint, sxy[0], sxy[1], dxy[0], dxy[1], isAlter);
        }
    }

    /**
     * Inverse of the doDraw mapping: remove the centring and pan offsets, then divide by fit scale
     * times zoom. Example: with no offsets, fit scale 0.5 and zoom 1, a touch at x 300 is image x
     * 600.
     */
    public final float toX(float touchX) {
        return (touchX - mCentreTranX - mTransX) / (mPrivateScale * mScale);
    }

    public final float toY(float touchY) {
        return (touchY - mCentreTranY - mTransY) / (mPrivateScale * mScale);
    }

    /**
     * Solves toX(touchX) == graffitiX for the pan, giving the translation that puts a given image
     * point under a given screen point at the current scale.
     */
    public final float toTransX(float touchX, float graffitiX) {
        return -(graffitiX * (mPrivateScale * mScale)) + touchX - mCentreTranX;
    }

    public final float toTransY(float touchY, float graffitiY) {
        return -(graffitiY * (mPrivateScale * mScale)) + touchY - mCentreTranY;
    }

    /**
     * Returns the live list itself; edits made through it are not shown until some other call
     * rebuilds mDrawBitmap.
     */
    public CopyOnWriteArrayList<PenPath> getDrawPath() {
        return mDrawPathList;
    }

    /**
     * Draws only the new stroke onto mDrawBitmap instead of replaying the whole list, then reports
     * both stack sizes; it does not repaint the surface.
     */
    public final void addPath(PenPath dp) {
        mDrawPathList.add(dp);
        draw(mBitmapCanvas, dp, false);
        if (mDrawStateListener != null) {
            mDrawStateListener.undo(mDrawPathList.size());
            mDrawStateListener.forward(mUndoPathList.size());
        }
    }

    /**
     * Offset in view pixels added to a tap's end point so a stroke with no movement still has
     * length.
     */
    private static final float VALUE = 1;

    /**
     * Replaces mDrawBitmap with a fresh mutable RGB_565 copy of the original, which drops every
     * drawn stroke; callers replay mDrawPathList afterwards. Does nothing while no bitmap is set.
     */
    private void initCanvas() {
        if (mBitmap != null) {
            mDrawBitmap = mBitmap.copy(Bitmap.Config.RGB_565, true);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
    }

    /**
     * Clamps the pan on each axis. When the zoomed image is smaller than the view it must stay
     * fully inside; when larger it must cover the view with no gap at either edge. Example: view
     * width 1000, image 500 wide at zoom 1, mCentreTranX 250: mTransX is held between -250 and
     * 250.
     */
    private void judgePosition() {
        if (mPrivateWidth * mScale < getWidth()) {
            if (mTransX + mCentreTranX < 0) {
                mTransX = -mCentreTranX;
            } else if (mTransX + mCentreTranX + mPrivateWidth * mScale > getWidth()) {
                mTransX = getWidth() - mCentreTranX - mPrivateWidth * mScale;
            }
        } else {
            if (mTransX + mCentreTranX > 0) {
                mTransX = -mCentreTranX;
            } else if (mTransX + mCentreTranX + mPrivateWidth * mScale < getWidth()) {
                mTransX = getWidth() - mCentreTranX - mPrivateWidth * mScale;
            }
        }
        if (mPrivateHeight * mScale < getHeight()) {
            if (mTransY + mCentreTranY < 0) {
                mTransY = -mCentreTranY;
            } else if (mTransY + mCentreTranY + mPrivateHeight * mScale > getHeight()) {
                mTransY = getHeight() - mCentreTranY - mPrivateHeight * mScale;
            }
        } else {
            if (mTransY + mCentreTranY > 0) {
                mTransY = -mCentreTranY;
            } else if (mTransY + mCentreTranY + mPrivateHeight * mScale < getHeight()) {
                mTransY = getHeight() - mCentreTranY - mPrivateHeight * mScale;
            }
        }
    }

    /**
     * Rebuilds the edited bitmap from the original and all strokes with no shape in altered form,
     * then hands that bitmap to the listener.
     */
    public void save() {
        isAlter = false;
        initCanvas();
        draw(mBitmapCanvas, mDrawPathList);
        if (mDrawStateListener != null) {
            mDrawStateListener.onSaved(mDrawBitmap);
        }

    }

    /**
     * Empties both stacks, so neither undo nor redo can bring strokes back; the listener is not
     * notified.
     */
    public void clear() {
        mDrawPathList.clear();
        mUndoPathList.clear();
        initCanvas();
        drawAll();
    }

    /**
     * Moves the newest stroke onto the redo stack, reports the sizes, rebuilds the edited bitmap
     * from the strokes left and repaints. Does nothing on an empty stack.
     */
    public void undo() {
        if (mDrawPathList.size() > 0) {
            PenPath mUndoable = mDrawPathList.get(mDrawPathList.size() - 1);
            mDrawPathList.remove(mUndoable);
            mUndoPathList.add(mUndoable);
            if (mDrawStateListener != null) {
                mDrawStateListener.undo(mDrawPathList.size());
                mDrawStateListener.forward(mUndoPathList.size());
            }
            initCanvas();
            draw(mBitmapCanvas, mDrawPathList);
            drawAll();
        }
    }

    /**
     * Moves the newest undone stroke back onto the drawn stack, rebuilds and repaints, then
     * reports the sizes. Does nothing when there is nothing to redo.
     */
    public void forward() {
        if (mUndoPathList.size() > 0) {
            PenPath mForwardUndoable = mUndoPathList.get(mUndoPathList.size() - 1);
            mUndoPathList.remove(mForwardUndoable);
            mDrawPathList.add(mForwardUndoable);
            initCanvas();
            draw(mBitmapCanvas, mDrawPathList);
            drawAll();
            if (mDrawStateListener != null) {
                mDrawStateListener.undo(mDrawPathList.size());
                mDrawStateListener.forward(mUndoPathList.size());
            }
        }
    }

    /**
     * True only while the redo stack holds strokes; the drawn stack is not consulted.
     */
    public boolean isModified() {
        if (mUndoPathList.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Resets zoom to 1 and pan to zero; at zoom 1 the fitted image is centred, so judgePosition
     * leaves the zero pan unchanged.
     */
    public void centrePic() {
        mScale = 1;
        mTransX = 0;
        mTransY = 0;
        judgePosition();
        drawAll();
    }

    private boolean isJustDrawOriginal;

    /**
     * Repaints at once so the toggle shows without a touch.
     */
    public void setJustDrawOriginal(boolean justDrawOriginal) {
        isJustDrawOriginal = justDrawOriginal;
        drawAll();
    }

    public boolean isJustDrawOriginal() {
        return isJustDrawOriginal;
    }

    public void setColor(int color) {
        mColor.setColor(color);
    }

    /**
     * Ignored until an image has been set.
     */
    public void setColor(Bitmap bitmap) {
        if (mBitmap != null) {
            mColor.setColor(bitmap);
        }
    }

    public DrawColor getColor() {
        return mColor;
    }

    public void setColor(Bitmap bitmap, Shader.TileMode tileX, Shader.TileMode tileY) {
        if (mBitmap != null) {
            mColor.setColor(bitmap, tileX, tileY);
        }
    }

    public DrawColor getGraffitiColor() {
        return mColor;
    }

    /**
     * Sets zoom and clamps the pan but does not repaint; the pinch code follows with setTrans,
     * which does.
     */
    public void setScale(float scale) {
        mScale = scale;
        judgePosition();
    }

    public float getScale() {
        return mScale;
    }

    public void setPen(Pen pen) {
        if (pen == null) {
            throw new RuntimeException("Pen can't be null");
        }
        Pen oldPen = mPen;
        mPen = pen;
    }

    public Pen getPen() {
        return mPen;
    }

    /**
     * Picking a shape leaves picture-moving mode and clears the altered state, rebuilding and
     * repainting so no shape stays drawn in its altered form.
     */
    public void setShape(Shape shape) {
        if (shape == null) {
            throw new RuntimeException("Shape can't be null");
        }
        mShape = shape;
        mIsMovingPic = false;
        isAlter = false;
        initCanvas();
        draw(mBitmapCanvas, mDrawPathList);
        drawAll();
    }

    public Shape getShape() {
        return mShape;
    }

    /**
     * Pan setters clamp through judgePosition before repainting, so a stored pan can differ from
     * the value passed in.
     */
    public void setTrans(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        judgePosition();
        drawAll();
    }

    public void setTransX(float transX) {
        mTransX = transX;
        judgePosition();
        drawAll();
    }

    public float getTransX() {
        return mTransX;
    }

    public void setTransY(float transY) {
        mTransY = transY;
        judgePosition();
        drawAll();
    }

    public float getTransY() {
        return mTransY;
    }

    /**
     * Used for the live stroke and saved with each stroke when it is committed; earlier strokes
     * keep their own width.
     */
    public void setPaintSize(float graffitiSize) {
        mPaintSize = graffitiSize;
    }

    public float getPaintSize() {
        return mPaintSize;
    }

    /**
     * Read in doDraw, so it takes effect at the next repaint.
     */
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        this.mIsDrawableOutside = isDrawableOutside;
    }

    public boolean getIsDrawableOutside() {
        return mIsDrawableOutside;
    }

    /**
     * Image size after fitting to the view, before zoom.
     */
    public int getBitmapWidthOnView() {
        return mPrivateWidth;
    }

    public int getBitmapHeightOnView() {
        return mPrivateHeight;
    }

    public float getOriginalPivotX() {
        return mOriginalPivotX;
    }

    public float getOriginalPivotY() {
        return mOriginalPivotY;
    }

    /**
     * Distance between the first two pointers; called only after a second finger has gone down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setDrawStateListener(DrawStateListener mDrawStateListener) {
        this.mDrawStateListener = mDrawStateListener;
    }

    public static enum Pen {
        HAND
    }

    public static enum Shape {
        /**
         * 手写体
         **/
        HAND_WRITE,
        /**
         * 箭头
         **/
        ARROW,
        /**
         * 直线
         **/
        LINE,
        /**
         * 填充圆圈
         **/
        FILL_CIRCLE,
        /**
         * 空心圆圈
         **/
        HOLLOW_CIRCLE,
        /**
         * 填充矩形
         **/
        FILL_RECT,
        /**
         * 空心矩形
         **/
        HOLLOW_RECT
    }

    /**
     * Only stores the image; start() must follow to lay it out and show it.
     */
    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    /**
     * 加载资源
     */
    public void start() {
        // Requires a bitmap from setBitmap(); a null one fails here.
        mOriginalWidth = mBitmap.getWidth();
        mOriginalHeight = mBitmap.getHeight();
        mOriginalPivotX = mOriginalWidth / 2.0f;
        mOriginalPivotY = mOriginalHeight / 2.0f;
        // init() builds the paint and the pan/zoom listener and resets zoom to 1.
        init();

        // The callback lets surfaceCreated paint the first frame once the surface exists.
        holder = this.getHolder();
        holder.addCallback(this);


        // Computes the fit and paints; this needs the view to be measured already.
        setBG();

        // onReady fires once; later calls to start() lay the image out again without notifying.
        if (!mReady) {
            if (mDrawStateListener != null) {
                mDrawStateListener.onReady();
            }
            mReady = true;
        }
    }

    /**
     * Closing touch also re-centres the picture at zoom 1; in both cases the altered state is
     * cleared and the edited bitmap rebuilt and repainted.
     */
    public void closeTouch(boolean isClose) {
        mIsCloseTouch = isClose;

        if (isClose) {
            centrePic();
        }
        isAlter = false;
        initCanvas();
        draw(mBitmapCanvas, mDrawPathList);
        drawAll();
    }
}
