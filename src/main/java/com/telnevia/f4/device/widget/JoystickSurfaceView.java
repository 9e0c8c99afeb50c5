/*
 * Draws an on-screen joystick on a translucent surface placed above other windows, and reports
 * drags to a listener. When the surface is created, the rest background and the knob are decoded
 * and scaled to the canvas size, the rest picture is painted, and eight direction backgrounds are
 * loaded on an IO thread. A press on the knob starts drag mode. Each move clamps the offset to the
 * maximum radius, repaints a background chosen by the drag angle with the shifted knob, and passes
 * angle and distance to the callback. Release or cancel repaints the rest picture. drawOk, set by
 * surface and visibility events, gates drawing.
 */
package com.telnevia.f4.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.telnevia.f4.device.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class JoystickSurfaceView extends SurfaceView implements View.OnTouchListener, SurfaceHolder.Callback {
    /**
     * Drag state values stored in mode; only JOYSTICK_MODE_DRAG lets ACTION_MOVE repaint and
     * report.
     */
    private static final int JOYSTICK_MODE_NONE = 0;
    private static final int JOYSTICK_MODE_DRAG = 1;

    /**
     * Direction values are bit flags, and each diagonal is the sum of its two axis flags, e.g.
     * TOP_RIGHT 3 = TOP 1 + RIGHT 2 and BOTTOM_LEFT 12 = BOTTOM 4 + LEFT 8.
     */
    public static final int DIRECTION_TOP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_BOTTOM = 4;
    public static final int DIRECTION_LEFT = 8;
    public static final int DIRECTION_TOP_RIGHT = 3;
    public static final int DIRECTION_TOP_LEFT = 9;
    public static final int DIRECTION_BOTTOM_RIGHT = 6;
    public static final int DIRECTION_BOTTOM_LEFT = 12;

    private SurfaceHolder mSurfaceHolder;
    /**
     * -1 marks that no radius came from the layout attributes, and initJoysitck then derives one
     * from the two rects.
     */
    private int radius = -1;                    //按钮可移动的最大半径
    /**
     * Drawable resource ids read from the layout attributes; each is 0 when its attribute is
     * absent or when the one-argument constructor is used.
     */
    private int res_top,res_right,res_bottom,res_left,res_top_right,res_top_left,res_bottom_right,res_bottom_left;
    private int res_null,res_slide;
    private PointF startPoint;      //按下图标时手指的坐标
    /**
     * Rest background, decoded from res_null and scaled to a square as tall as the canvas.
     */
    private Bitmap joystickBgBitmap;
    /**
     * The eight direction backgrounds are filled together by initBitmap's completion handler, or
     * one at a time on demand in reDrawJoystickBtn.
     */
    private Bitmap joystickBgBitmapTop;
    private Bitmap joystickBgBitmapRight;
    private Bitmap joystickBgBitmapBottom;
    private Bitmap joystickBgBitmapLeft;
    private Bitmap joystickBgBitmapTopRight;
    private Bitmap joystickBgBitmapTopLeft;
    private Bitmap joystickBgBitmapBottomRight;
    private Bitmap joystickBgBitmapBottomLeft;
    private Bitmap joystickBtnBitmap;
    /**
     * Rest positions only: neither rect is moved after creation, and the drag offset is added when
     * drawing.
     */
    private Rect joystickBgRect;
    private Rect joystickBtnRect;
    private int mode;   //当前摇杆状态，0摇杆原始位置，1摇杆拖动
    private JoystickCallback mCallback;

    private Paint mBitmapPaint = new Paint();
    private Paint mCanvasPaint = new Paint();

    /**
     * Set by surfaceCreated, surfaceDestroyed and visibility changes; initDraw does nothing while
     * false, and reDrawJoystickBtn only clears the surface while false.
     */
    private boolean drawOk = false;

    /**
     * This constructor skips initAttrs, so every resource id stays 0 and radius stays -1.
     */
    public JoystickSurfaceView(Context context) {
        super(context);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setZOrderOnTop(true);   // 使SurfaceView放到最顶层
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);// 使窗口支持透明度
    }

    /**
     * Attributes are read before the holder callback is added, so the resource ids are ready when
     * surfaceCreated runs.
     */
    public JoystickSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setZOrderOnTop(true);   // 使SurfaceView放到最顶层
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);// 使窗口支持透明度
    }

    public JoystickSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setZOrderOnTop(true);   // 使SurfaceView放到最顶层
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);// 使窗口支持透明度
    }

    /**
     * Reads the knob radius and the drawable ids from the JoystickSurfaceView styleable and sets
     * up the paint shared by every bitmap draw.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray t=null;
        if (attrs != null) {
            t = context.obtainStyledAttributes(attrs, R.styleable.JoystickSurfaceView);
        }

        // getDimension returns pixels and the cast truncates; the -1 default keeps the
        // derive-later marker.
        radius = (int) t.getDimension(R.styleable.JoystickSurfaceView_radius_btn, -1);
        res_top = t.getResourceId(R.styleable.JoystickSurfaceView_res_top, 0);
        res_right = t.getResourceId(R.styleable.JoystickSurfaceView_res_right, 0);
        res_bottom= t.getResourceId(R.styleable.JoystickSurfaceView_res_bottom, 0);
        res_left = t.getResourceId(R.styleable.JoystickSurfaceView_res_left, 0);
        res_top_right = t.getResourceId(R.styleable.JoystickSurfaceView_res_top_right, 0);
        res_top_left = t.getResourceId(R.styleable.JoystickSurfaceView_res_top_left, 0);
        res_bottom_right = t.getResourceId(R.styleable.JoystickSurfaceView_res_bottom_right, 0);
        res_bottom_left = t.getResourceId(R.styleable.JoystickSurfaceView_res_bottom_left, 0);
        res_null = t.getResourceId(R.styleable.JoystickSurfaceView_res_null, 0);
        res_slide = t.getResourceId(R.styleable.JoystickSurfaceView_res_slide, 0);
        // The TypedArray is released back to the system here and must not be read after this call.
        t.recycle();

        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setFilterBitmap(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The order matters: initJoysitck builds the bitmaps and rects that initDraw paints,
        // drawOk must be true or initDraw returns early, and initBitmap reads joystickBgRect's
        // size.
        initJoysitck();
        drawOk = true;
        initDraw();
        initBitmap();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Repaints the rest picture only; the bitmaps keep the size they were built at, because
        // initJoysitck builds them only while null.
        initDraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        drawOk = false;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Hidden views also stop drawing, and become drawable again when they are shown.
        drawOk = isVisible;
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(JoystickCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 获取回调接口
     *
     * @return
     */
    public JoystickCallback getCallback() {
        return this.mCallback;
    }

    /**
     * 获取摇杆总半径
     *
     * @return
     */
    public int getTotalRadius() {
        return this.radius;
    }

    /**
     * Locks the canvas only to read its size. Example, 400x300: the background is a square of side
     * 300 at (50,0); the knob side is 400*0.3875 = 155, placed at ((400-155)/2, (300-155)/2) =
     * (122,72); radius = |50-122| - (int)(300*0.05) = 72 - 15 = 57.
     */
    private void initJoysitck() {
        Canvas canvas=mSurfaceHolder.lockCanvas();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Built only once, so a recreated surface reuses the earlier bitmaps and rects.
        if (joystickBgBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res_null);
            int bgLeft = (width - height) / 2;
            int bgTop = (height - height) / 2;
            joystickBgRect = new Rect(bgLeft, bgTop, bgLeft + height, bgTop + height);
            joystickBgBitmap = Bitmap.createScaledBitmap(bitmap, height, height, false);
            // createScaledBitmap can return its source when the size already matches, so the
            // decoded bitmap is recycled only when a new one was made.
            if (bitmap != joystickBgBitmap) {
                bitmap.recycle();
            }
        }

        if (joystickBtnBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res_slide);
            int btnInitLeft = (int) (width * 0.3875);
            int btnInitTop = btnInitLeft;
            int left = (width - btnInitLeft) / 2;
            int top = (height - btnInitTop) / 2;
            joystickBtnRect =
                    new Rect(left, top, left + btnInitLeft, top + btnInitTop);
            joystickBtnBitmap = Bitmap.createScaledBitmap(bitmap, btnInitLeft, btnInitTop, false);
            if (bitmap != joystickBtnBitmap) {
                bitmap.recycle();
            }
        }
        // The canvas is posted without drawing; initDraw paints the first frame right after.
        mSurfaceHolder.unlockCanvasAndPost(canvas);

        // Derived only when no radius attribute was given, so a layout value overrides this.
        if (radius == -1) {
            radius = Math.abs(joystickBgRect.left - joystickBtnRect.left)
                    - (int) (joystickBgRect.width() * 0.05);
        }
        // The touch listener is registered only here, after both rects exist.
        this.setOnTouchListener(this);
    }

    /**
     * Clears the whole surface and paints the rest background and the knob at their rest rects; it
     * is used on creation, on size change and on release.
     */
    private void initDraw() {
        if(drawOk){
            Canvas canvas = mSurfaceHolder.lockCanvas();
            // CLEAR erases every pixel of the translucent surface, removing the last frame's
            // direction background and shifted knob.
            mCanvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (null != canvas) {
                canvas.drawPaint(mCanvasPaint);
            }
            mCanvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            mCanvasPaint.setAntiAlias(true);
            if (canvas != null) {
                canvas.drawBitmap(joystickBgBitmap, joystickBgRect.left, joystickBgRect.top, mBitmapPaint);
                canvas.drawBitmap(joystickBtnBitmap, joystickBtnRect.left, joystickBtnRect.top, mBitmapPaint);
            }
            mSurfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * The list order is relied on by the completion handler, which assigns the fields by index:
     * top, right, bottom, left, then the four diagonals.
     */
    private void initBitmap() {
        List<Integer> resList = new ArrayList<>();
        resList.add(res_top);
        resList.add(res_right);
        resList.add(res_bottom);
        resList.add(res_left);
        resList.add(res_top_right);
        resList.add(res_top_left);
        resList.add(res_bottom_right);
        resList.add(res_bottom_left);
        List<Bitmap> bitmapList = new ArrayList<>();
        //异步加载图片
        Observable.fromIterable(resList)
                .flatMap(new Function<Integer, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> apply(Integer integer) throws Exception {
                        // Decodes at the resource's own pixel size without density scaling, then
                        // scales once, with filtering, to the background rect.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inScaled = false;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), integer, options);
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, joystickBgRect.width(),
                                joystickBgRect.height(), true);
                        if (bitmap != scaled) {
                            bitmap.recycle();
                        }
                        return Observable.just(scaled);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            // observeOn delivers each bitmap on the main thread, so bitmapList is
                            // only touched there; each inner Observable emits at once, so the list
                            // keeps the order of resList.
                            bitmapList.add(bitmap);
                        },
                        e -> {},
                        () -> {
                            // An error in any decode ends in the empty error handler without
                            // reaching this completion step, so no field is set and
                            // reDrawJoystickBtn decodes the missing ones on demand.
                            if (bitmapList.size() == 8) {
                                joystickBgBitmapTop = bitmapList.get(0);
                                joystickBgBitmapRight = bitmapList.get(1);
                                joystickBgBitmapBottom = bitmapList.get(2);
                                joystickBgBitmapLeft = bitmapList.get(3);
                                joystickBgBitmapTopRight = bitmapList.get(4);
                                joystickBgBitmapTopLeft = bitmapList.get(5);
                                joystickBgBitmapBottomRight = bitmapList.get(6);
                                joystickBgBitmapBottomLeft = bitmapList.get(7);
                            }
                        }
                );
    }

    /**
     * 重绘摇杆
     *
     * @param dx 摇杆相对cx轴的偏移量
     * @param dy 摇杆相对cy轴的偏移量
     */
    private void reDrawJoystickBtn(float dx, float dy) {
        // Clears the surface, picks the background for the drag direction, and draws it with the
        // knob shifted by dx and dy from its rest rect.
        Canvas canvas = mSurfaceHolder.lockCanvas();
        mCanvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvasPaint.setAntiAlias(true);
        mCanvasPaint.setFilterBitmap(true);
        if (null != canvas) {
            canvas.drawPaint(mCanvasPaint); // clear canvas
        }
        mCanvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // 根据摇杆的划动方向（角度）绘制摇杆背景图片
        int degree = calcDegreeByDxDy(dx, dy);
        // With sensitivity 30 each axis direction spans 60 degrees and each diagonal 30, e.g. 45
        // gives TOP_RIGHT and 100 gives TOP.
        int direction = calcDirectionByDegrees(degree, 30);
        Bitmap bitmap = null;
        switch (direction) {
            case DIRECTION_TOP:
                // Taken when the background load has not finished or did not complete; this decode
                // uses default density scaling, unlike initBitmap.
                if (joystickBgBitmapTop == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_top);
                    joystickBgBitmapTop = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapTop) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapTop;
                break;
            case DIRECTION_RIGHT:
                if (joystickBgBitmapRight == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_right);
                    joystickBgBitmapRight = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapRight) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapRight;
                break;
            case DIRECTION_BOTTOM:
                if (joystickBgBitmapBottom == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_bottom);
                    joystickBgBitmapBottom = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapBottom) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapBottom;
                break;
            case DIRECTION_LEFT:
                if (joystickBgBitmapLeft == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_left);
                    joystickBgBitmapLeft = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapLeft) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapLeft;
                break;
            case DIRECTION_TOP_RIGHT:
                if (joystickBgBitmapTopRight == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_top_right);
                    joystickBgBitmapTopRight = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapTopRight) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapTopRight;
                break;
            case DIRECTION_TOP_LEFT:
                if (joystickBgBitmapTopLeft == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_top_left);
                    joystickBgBitmapTopLeft = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapTopLeft) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapTopLeft;
                break;
            case DIRECTION_BOTTOM_RIGHT:
                if (joystickBgBitmapBottomRight == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_bottom_right);
                    joystickBgBitmapBottomRight = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapBottomRight) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapBottomRight;
                break;
            case DIRECTION_BOTTOM_LEFT:
                if (joystickBgBitmapBottomLeft == null) {
                    Bitmap origin = BitmapFactory.decodeResource(getResources(), res_bottom_left);
                    joystickBgBitmapBottomLeft = Bitmap.createScaledBitmap(origin, joystickBgRect.width(), joystickBgRect.height(), true);
                    if (origin != joystickBgBitmapBottomLeft) {
                        origin.recycle();
                    }
                }
                bitmap = joystickBgBitmapBottomLeft;
                break;
            default:
                break;
        }

        final int bgLeft = joystickBgRect.left;
        final int bgTop = joystickBgRect.top;
        // If the direction bitmap is missing or drawing is off, the cleared frame is still posted,
        // so the joystick disappears until the next draw.
        if (canvas != null && bitmap != null && drawOk) {
            canvas.drawBitmap(bitmap, bgLeft, bgTop, mBitmapPaint);
            // The offset is added to the rest rect at draw time, so joystickBtnRect keeps the rest
            // position for later hit tests and repaints.
            int left = (int) (joystickBtnRect.left + dx);
            int top = (int) (joystickBtnRect.top + dy);
            canvas.drawBitmap(joystickBtnBitmap, left, top, mBitmapPaint);
        }
        if (canvas != null) {
            mSurfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int centerX=getWidth()/2;
        // Masking removes the pointer index bits, so multi-touch variants compare as their base
        // action.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The press must fall inside a circle of radius width/2 around the point (width/2,
                // width/2); e.g. width 400 accepts (300,200), since 100*100 < 200*200.
                if ((event.getX() - centerX) * (event.getX() - centerX) + (event.getY() - centerX)
                        * (event.getY() - centerX) < centerX * centerX) {
                    // 手指与view原生正中心距离小于摇杆半径，符合要求
                    startPoint = new PointF(event.getX(), event.getY());
                    // Only a press on the knob's rest rect starts a drag; other presses inside the
                    // circle are still consumed but leave mode NONE.
                    if (joystickBtnRect != null
                            && joystickBtnRect.contains((int) startPoint.x, (int) startPoint.y)) {
                        // 判断是否是点击在了摇杆上
                        mode = JOYSTICK_MODE_DRAG;
                        if (mCallback != null) {
                            mCallback.onJoystickStartMove();
                        }
                    } else {
                        mode = JOYSTICK_MODE_NONE;
                    }
                } else {
                    // Reports the press as unhandled to the framework.
                    return false;
                }
                break;
            // Always repaints the rest state and notifies the callback, even when no drag was in
            // progress.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 手指松开，重置摇杆位置和回调接口
                mode = JOYSTICK_MODE_NONE;
                initDraw();
                if (mCallback != null) {
                    mCallback.onJoystickBackToCenter();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == JOYSTICK_MODE_DRAG) {
                    // 根据偏移量重绘摇杆
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
                    // Clamps the knob to the radius along the drag line. Example: radius 57, dx
                    // 60, dy 80 gives distance 100; the new offset is (57*0.6, 57*0.8) = (34.2,
                    // 45.6), and the reported distance is 57.
                    if (distance > radius) {
                        // 超过最大半径，特殊处理按钮（需要等比例变化，而不是根据手指的位置变化）
                        distance = radius;
                        double[] res = calcNewDxDy(dx, dy);
                        dx = (float) res[0];
                        dy = (float) res[1];
                    }
                    reDrawJoystickBtn(dx, dy);

                    //回调
                    int angle = calcDegreeByDxDy(dx, dy);
                    if (mCallback != null) {
                        mCallback.onJoystickDirectionChange(angle, (int) distance);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Keeps the drag direction and sets its length to radius, using atan2 so every quadrant keeps
     * its signs.
     */
    private double[] calcNewDxDy(float dx, float dy) {
        double angle = Math.atan2(dy, dx);
        double[] res = new double[2];
        res[0] = radius * Math.cos(angle);
        res[1] = radius * Math.sin(angle);
        return res;
    }

    /**
     * 根据dx dy计算角度
     *
     * @param dx
     * @param dy
     * @return
     */
    public static int calcDegreeByDxDy(float dx, float dy) {
        // dy is negated because screen y grows downward, so up is 90. atan2 gives -180..180;
        // adding 360 before the int cast and mod yields 0..359, e.g. dx 0, dy 10 gives -90 + 360 =
        // 270, bottom.
        return (int) (Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360;
    }

    /**
     * 根据角度计算方向
     *
     * @param degree
     * @param sensitivity 灵敏度，误差小于这个角度，则判为纵横的某一个轴
     * @return
     */
    public static int calcDirectionByDegrees(int degree, int sensitivity) {
        // Bounds are inclusive: with sensitivity 30, 30 gives RIGHT and 31 gives TOP_RIGHT; 331 to
        // 360 wrap to RIGHT, negative degrees give RIGHT, and values above 360 return 0.
        int direction = 0;
        if (degree <= sensitivity) {
            direction = DIRECTION_RIGHT;
        } else if (degree <= 90 - sensitivity) {
            direction = DIRECTION_TOP_RIGHT;
        } else if (degree <= 90 + sensitivity) {
            direction = DIRECTION_TOP;
        } else if (degree <= 180 - sensitivity) {
            direction = DIRECTION_TOP_LEFT;
        } else if (degree <= 180 + sensitivity) {
            direction = DIRECTION_LEFT;
        } else if (degree <= 270 - sensitivity) {
            direction = DIRECTION_BOTTOM_LEFT;
        } else if (degree <= 270 + sensitivity) {
            direction = DIRECTION_BOTTOM;
        } else if (degree <= 360 - sensitivity) {
            direction = DIRECTION_BOTTOM_RIGHT;
        } else if (degree <= 360) {
            direction = DIRECTION_RIGHT;
        }

        return direction;
    }

    /**
     * 摇杆回调接口
     */
    public interface JoystickCallback {
        /**
         * angle runs 0..359 counter-clockwise from the right on screen, and distance is in pixels,
         * at most radius.
         */
        void onJoystickDirectionChange(int angle, int distance);

        /**
         * Called when a press lands on the knob inside the accepted circle.
         */
        void onJoystickStartMove();

        /**
         * Called on every release or cancel, whether or not a drag took place.
         */
        void onJoystickBackToCenter();
    }
}
