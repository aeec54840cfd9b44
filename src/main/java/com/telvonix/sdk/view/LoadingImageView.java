/*
 * Draws a three-ball loading animation on an ImageView: in each phase two balls trade places along
 * curved arcs while the third waits. A repeating ValueAnimator's listener stores the 0–1 fraction,
 * moves mCurrentIndex through six phases each time the fraction wraps, and requests a redraw.
 * onMeasure derives rest spots and arc radii from the size and padding, onLayout builds four
 * quadratic paths from them, and onDraw places each moving ball at that fraction of its path's
 * length.
 */
package com.telvonix.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingImageView extends ImageView {

    private final int CIRCLE_NUMBER = 3;
    /**
     * Ball radius in canvas pixels, and also the inset that keeps the outer balls inside the
     * padding.
     */
    private final int mRadius = 12;
    /**
     * Left, middle and right rest x positions, set in onMeasure.
     */
    private final int[] mCenterX = new int[CIRCLE_NUMBER];

    Paint mBluePaint;
    Paint mOrangePaint;
    Paint mGreenPaint;

    private int mCenterY;
    private ValueAnimator mValueAnimator;
    /**
     * Phase 1 to 6: odd phases swap the left and middle balls, even phases the middle and right
     * ones.
     */
    private int mCurrentIndex = 1;

    //圆心对称（左上角为画布原点）最左（1）
    int mRoundOneX;
    //圆心对称（左上角为画布原点）最右（3）
    int mRoundTwoX;
    int mRoundY;
    //半径
    int mRoundRadius;
    //画布的宽高
    int mWidth;
    int mHeight;

    /**
     * Chains to the three-argument constructor, so every way of creating the view runs init and
     * starts the animator.
     */
    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mOrangePaint = new Paint();
        mOrangePaint.setAntiAlias(true);
        mOrangePaint.setColor(0xFFFAB700);

        mBluePaint = new Paint();
        mBluePaint.setAntiAlias(true);
        mBluePaint.setColor(0xFF00BCFF);

        mGreenPaint = new Paint();
        mGreenPaint.setAntiAlias(true);
        mGreenPaint.setColor(0xFF88E401);

        mPath1 = new Path();
        mPath2 = new Path();
        mPath3 = new Path();
        mPath4 = new Path();

        // Output arrays for getPosTan, made once and reused by every frame.
        pos = new float[2];
        tan = new float[2];

        // Started here and repeats until the view is detached; the listener detects each restart
        // at 0 to advance the phase.
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        // 500 ms per phase, so a full colour cycle of six phases takes 3 s.
        mValueAnimator.setDuration(500);
        mValueAnimator.addUpdateListener(mAnimatorListener);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already started it, so this only starts it again after a detach cancelled it
        // and leaves a running animator alone.
        if (!mValueAnimator.isStarted()) {
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless repeats so the listener stops invalidating a view that is off screen.
        mValueAnimator.cancel();
        super.onDetachedFromWindow();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Example: width 200 with padding 10 on each side gives rest spots 22, 100 and 178.
        mCenterX[0] = paddingLeft + mRadius;
        mCenterX[1] = (mWidth - paddingLeft - paddingRight) / 2 + paddingLeft ;
        mCenterX[2] = mWidth - paddingRight - mRadius;
        mCenterY = (mHeight - paddingTop - paddingBottom) / 2 + paddingTop;

        // Each arc spans half the content width, with a radius of a quarter of it, centred at the
        // quarter and three-quarter points; the example gives 45, 55 and 145.
        mRoundRadius = (mWidth - paddingLeft - paddingRight) / 4;
        mRoundOneX = (mWidth - paddingLeft - paddingRight) / 4 + paddingLeft;
        mRoundTwoX = (mWidth - paddingLeft - paddingRight) / 2 + paddingLeft + mRoundRadius;
        mRoundY = (mHeight - paddingTop - paddingBottom) / 2 + paddingTop;
        //设置宽高
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Paths need the sizes from onMeasure, so they are built here, anew on each layout. Path1
        // runs over the top from the left rest spot (55 - 45 + 12 = 22) to the middle (100).
        mPath1.reset();
        // Resetting first stops a repeated layout from appending a second curve to each path.
        mPath2.reset();
        mPath3.reset();
        mPath4.reset();
        mPath1.moveTo(mRoundOneX - mRoundRadius + mRadius,  mRoundY);
        // The control point sits one arc radius above, so the curve peaks halfway to it, 22.5 px
        // above the line for radius 45.
        mPath1.quadTo(mRoundOneX, mRoundY - mRoundRadius, mRoundOneX + mRoundRadius, mRoundY);

        mPath2.moveTo(mRoundOneX + mRoundRadius, mRoundY);
        // Ends at 145 + 45 - 12 = 178, the right rest spot, the same as mCenterX[2] in the
        // example.
        mPath2.quadTo(mRoundTwoX, mRoundY - mRoundRadius,  mRoundTwoX + mRoundRadius - mRadius, mRoundY);

        mPath3.moveTo(mRoundTwoX + mRoundRadius - mRadius, mRoundY);
        // With the control point below the line, return arcs run underneath, so the two balls of a
        // phase pass on opposite sides.
        mPath3.quadTo(mRoundTwoX, mRoundY + mRoundRadius, mRoundTwoX - mRoundRadius, mRoundY);

        mPath4.moveTo(mRoundOneX + mRoundRadius, mRoundY);
        mPath4.quadTo(mRoundOneX, mRoundY + mRoundRadius,  mRoundOneX - mRoundRadius + mRadius, mRoundY);
    }

    /**
     * Path1 runs left to middle over the top, Path2 middle to right over, Path3 right to middle
     * under, and Path4 middle to left under.
     */
    private Path mPath1;
    private Path mPath2;
    private Path mPath3;
    private Path mPath4;

    /**
     * Filled by getPosTan just before each use and shared by both moving balls.
     */
    private float[] pos;
    private float[] tan;
    /**
     * Latest animator fraction in 0..1. onDraw scales path length by it, and the listener compares
     * against it to spot a wrap.
     */
    private float mAnimatorValue;

    @Override
    protected void onDraw(Canvas canvas) {
        // The ImageView draws its own content first, so the balls paint over it.
        super.onDraw(canvas);
        animator(canvas);
    }

    /**
     * Odd phases use Path1 and Path4 with the third ball at mCenterX[2], and even phases use Path2
     * and Path3 with it at mCenterX[0]. Each phase ends in the layout the next one starts from.
     */
    private void animator(Canvas canvas) {
        PathMeasure pathMeasure;
        switch (mCurrentIndex) {
            // Phase 1: orange goes left to middle over the top and blue middle to left underneath,
            // while green waits on the right.
            case 1:
                //计算Path1的长度并截取该长度
                pathMeasure = new PathMeasure(mPath1, false);
                // For example, a 120 px arc at fraction 0.25 puts the ball 30 px along it, and at
                // 1 it reaches the end.
                float distance1 = pathMeasure.getLength() * mAnimatorValue;
                // save and restore keep each rotation local, so the next ball starts on an
                // unrotated canvas.
                canvas.save();
                //根据截取的长度，得到对应的点坐标及切线值
                pathMeasure.getPosTan(distance1, pos, tan);
                //计算出Path1的动画角度
                float degree1 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                //旋转画布
                canvas.rotate(degree1, pos[0], pos[1]);
                //绘制小球
                canvas.drawCircle(pos[0], pos[1], mRadius, mOrangePaint);
                canvas.restore();

                //同上

                pathMeasure = new PathMeasure(mPath4, false);
                float distance12 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance12, pos, tan);
                // atan2 gives the tangent's angle in radians, and 180/π turns it to degrees, so
                // tangent (0, 1) gives 90.
                float degree12 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree12, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mBluePaint);
                canvas.restore();

                //剩余的小球位置固定
                canvas.save();
                canvas.drawCircle(mCenterX[2], mCenterY, mRadius, mGreenPaint);
                canvas.restore();
                break;
            // Phase 2: orange, now in the middle, goes over to the right while green comes under
            // to the middle, and blue holds the left.
            case 2:
                pathMeasure = new PathMeasure(mPath2, false);
                float distance2 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance2, pos, tan);
                float degree2 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree2, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mOrangePaint);
                canvas.restore();

                pathMeasure = new PathMeasure(mPath3, false);
                float distance21 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance21, pos, tan);
                float degree21 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree21, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mGreenPaint);
                canvas.restore();

                canvas.save();
                canvas.drawCircle(mCenterX[0], mCenterY, mRadius, mBluePaint);
                canvas.restore();
                break;
            // Phase 3: blue, now on the left, and green, now in the middle, swap, while orange
            // holds the right.
            case 3:
                pathMeasure = new PathMeasure(mPath1, false);
                float distance3 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance3, pos, tan);
                float degree3 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree3, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mBluePaint);
                canvas.restore();

                pathMeasure = new PathMeasure(mPath4, false);
                float distance31 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance31, pos, tan);
                float degree31 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree31, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mGreenPaint);
                canvas.restore();

                canvas.save();
                canvas.drawCircle(mCenterX[2], mCenterY, mRadius, mOrangePaint);
                canvas.restore();
                break;
            // Phase 4: blue goes middle to right and orange right to middle, while green holds the
            // left.
            case 4:
                pathMeasure = new PathMeasure(mPath2, false);
                float distance4 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance4, pos, tan);
                float degree4 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree4, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mBluePaint);
                canvas.restore();

                pathMeasure = new PathMeasure(mPath3, false);
                float distance41 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance41, pos, tan);
                float degree41 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree41, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mOrangePaint);
                canvas.restore();

                canvas.save();
                canvas.drawCircle(mCenterX[0], mCenterY, mRadius, mGreenPaint);
                canvas.restore();
                break;
            // Phase 5: green, now on the left, and orange, now in the middle, swap, while blue
            // holds the right.
            case 5:
                pathMeasure = new PathMeasure(mPath1, false);
                float distance5 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance5, pos, tan);
                float degree5 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree5, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mGreenPaint);
                canvas.restore();

                pathMeasure = new PathMeasure(mPath4, false);
                float distance51 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance51, pos, tan);
                float degree51 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree51, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mOrangePaint);
                canvas.restore();

                canvas.save();
                canvas.drawCircle(mCenterX[2], mCenterY, mRadius, mBluePaint);
                canvas.restore();
                break;
            // Phase 6: green goes middle to right and blue right to middle, ending in the order
            // phase 1 starts from.
            case 6:
                pathMeasure = new PathMeasure(mPath2, false);
                float distance6 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance6, pos, tan);
                float degree6 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree6, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mGreenPaint);
                canvas.restore();

                pathMeasure = new PathMeasure(mPath3, false);
                float distance61 = pathMeasure.getLength() * mAnimatorValue;
                canvas.save();
                pathMeasure.getPosTan(distance61, pos, tan);
                float degree61 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                canvas.rotate(degree61, pos[0], pos[1]);
                canvas.drawCircle(pos[0], pos[1], mRadius, mBluePaint);
                canvas.restore();

                canvas.save();
                canvas.drawCircle(mCenterX[0], mCenterY, mRadius, mOrangePaint);
                canvas.restore();
                break;
            default:
                break;
        }
    }

    /**
     * Field initialisers run before the constructor body, so init can register this listener even
     * though it is declared further down.
     */
    ValueAnimator.AnimatorUpdateListener mAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animatedValue = (float) animation.getAnimatedValue();
            //动画每重复一次，切换到下一个阶段（1~6循环）
            if (mAnimatorValue > animatedValue) {
                if (mCurrentIndex < 6) {
                    mCurrentIndex++;
                } else {
                    mCurrentIndex = 1;
                }
            }
            // Stored after the comparison, so the next update compares against this frame's
            // fraction.
            mAnimatorValue = (float) animation.getAnimatedValue();
            postInvalidate();
        }
    };
}
