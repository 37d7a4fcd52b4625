/*
 * Draws a vertical stack of colored bands, each a LevelDepict with a score range, with a round
 * slider the user drags along the centre line. On release it reports the band under the slider,
 * its Y, the interpolated score, the title and the band colors. setLevelList stores the list,
 * optionally deriving weights from amounts, and clears isFirst. The next onDraw lays the bands out
 * bottom-up from the measured size and places the slider at the first band's default score.
 * setCurrentLevel, setCurrentDy and setChangeDy move the slider from code and notify only when
 * asked.
 */
package com.app.meiyuan.mvp.widgets.level;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.meiyuan.R;

import java.util.ArrayList;

public class LevelView extends View {
    
    /**
     * 总高度
     */
    private int height;
    /**
     * 总宽度
     */
    private int width;
    /**
     * 滑块半径
     */
    private float radius;
    /**
     * 等级高度总高度
     */
    private float levelHeight;
    /**
     * 滑块X坐标
     */
    private float progressX;
    /**
     * 滑块Y坐标
     */
    private float progressY;
    /**
     * 进度的粗度
     */

    private float progressWidth = 6;
    
    /**
     * 等级文字大小
     */
    private float textSize = 32;
    /**
     * 进度的颜色
     */
    private int progressCircleColor = Color.RED;
    /**
     * 拖动误差值
     */
    private int dragScope = 30;
    
    /**
     * 是否正在拖动
     */
    private boolean isDrag;
    
    private ArrayList<LevelDepict> levelList = new ArrayList<>();
    
    public LevelView(Context context) {
        super(context);
    }
    
    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute of the LevelView styleable; without it the text size
        // stays 32 px. The one-argument constructor skips this and keeps the field default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LevelView);
        textSize = ta.getDimension(0,32);

    }
    
    public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LevelView);
        textSize = ta.getDimension(0,32);
    
    }
    
    /**
     * False while the band layout is pending. onDraw lays out once and sets it, and setLevelList
     * clears it so a new list is laid out again.
     */
    boolean isFirst = false;
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                float touchY = event.getY();
                // Only Y is checked: with progressY 200 and radius 20, a press anywhere across the
                // width between 150 and 250 starts a drag. Returning true keeps MOVE and UP
                // coming, while a press elsewhere falls through to View.onTouchEvent.
                if (touchY >= progressY - radius - dragScope && touchY <= progressY + radius + dragScope) {
                    isDrag = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrag) {
                    // Clamps the slider centre between radius + progressWidth / 2 and height -
                    // radius; with width 120 and height 400 that is 23 to 380. setCurrentDy and
                    // setChangeDy use the same bounds.
                    if (event.getY() > (height - radius)) {
                        progressY = height - radius;
                    } else if (event.getY() < radius + progressWidth / 2.0f) {
                        progressY = radius + progressWidth / 2.0f;
                    } else {
                        progressY = event.getY();
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Only a drag begun on ACTION_DOWN reports, and touchUp always comes before the
                // selection callbacks.
                if (isDrag){
                    isDrag = false;
                    if (levelListener != null)
                        levelListener.touchUp();
                    startLevelListener();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint bPaint = new Paint();
        bPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, bPaint);
    
        // Recomputed every frame from the current size, so the slider radius follows the view
        // width.
        initParams();
        if (null != levelList && !levelList.isEmpty() && !isFirst) {
            isFirst = true;
            calculateAreaXY(levelList);// 计算各层级的Y坐标范围
            progressY = getYForLevel(levelList.get(0).getDefaultLevel());
        }
    
        drawLevel(canvas);// 绘制等级层划
        drawProgress(canvas);// 绘制进度条圆点
    }

    /**
     * Maps a score linearly inside the band containing it, with sLevel at the bottom dY and dLevel
     * at the top sY. A band of 60..80 over Y 100..300 puts 70 at 300 - 200 * 10 / 20 = 200. The
     * score must lie in some band's range.
     */
    private float getYForLevel(int defaultLevel) {
        // 获取默认 分数对应的 y坐标
        int position = selectLevelPosition(defaultLevel);
        int allLevel = levelList.get(position).getdLevel() - levelList.get(position).getsLevel();
        float allY = levelList.get(position).getdY() - levelList.get(position).getsY();
        return levelList.get(position).getdY() - (allY * (defaultLevel - levelList.get(position).getsLevel())) / allLevel;
    }

    /**
     * 初始参数
     */
    private void initParams() {
        // Integer division: width 121 gives radius 20 and centre x 60. The bands share the height
        // minus one radius, leaving that radius above the top band when weights sum to 1.
        progressX = width / 2;
        radius = width / 6;
        levelHeight = height - radius;
    }
    
    /**
     * 绘制进度圆形
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        Paint paintPg = new Paint();
        paintPg.setColor(Color.WHITE);// 设置圆内颜色为白色
        paintPg.setStrokeWidth(progressWidth);
        paintPg.setAntiAlias(true);
        paintPg.setStyle(Paint.Style.FILL);
        canvas.drawCircle(progressX, progressY, radius, paintPg);
        paintPg.setColor(progressCircleColor);
        paintPg.setStrokeWidth(progressWidth);
        paintPg.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(progressX, progressY, radius, paintPg);
    }
    
    /**
     * 绘制等级
     *
     * @param canvas
     */
    private void drawLevel(Canvas canvas) {
        float l = 0;// 矩形左边
        float r = width;
        // Each band is filled edge to edge, with its title at x 10 and its baseline 20 px below
        // the band's middle. The centre track is then drawn in the band's progress color, 2 px
        // thicker than progressWidth. onDraw paints the slider afterwards so it sits on top.
        for (int i = levelList.size() - 1; i >= 0; i--) {
            LevelDepict levelDepict = levelList.get(i);
            Paint paint = new Paint();
            paint.setStrokeWidth(progressWidth);
            paint.setAntiAlias(true);
            paint.setColor(levelDepict.getLevelColor().getBgColor());
            RectF rectF = new RectF(l, levelDepict.getsY(), r, levelDepict.getdY());
            canvas.drawRect(rectF, paint);
            TextPaint paintText = new TextPaint();
            paintText.setTextSize(textSize);
            paintText.setAntiAlias(true);
            paintText.setColor(levelDepict.getLevelColor().getTextColor());
            float tX = 10;
            float tY = (levelDepict.getsY() + (levelDepict.getdY() - levelDepict.getsY()) / 2) + 20;
            canvas.drawText(levelDepict.getTitle(), tX, tY, paintText);
            Paint paintProgress = new Paint();
            paintProgress.setStrokeWidth(progressWidth + 2);
            paintProgress.setColor(levelDepict.getLevelColor().getProgressColor());
            paintProgress.setAntiAlias(true);
    
            canvas.drawLine(width / 2, levelDepict.getdY(), width / 2, levelDepict.getsY(), paintProgress);
        }
    }
    
    /**
     * 计算各个区域的Y坐标值
     */
    private void calculateAreaXY(ArrayList<LevelDepict> levelList) {
        // Stacks from the last band at the bottom upward, so index 0 ends on top. With height 400,
        // levelHeight 380 and weights 0.25 and 0.75, band 1 spans 115..400 and band 0 spans
        // 20..115.
        float y = height;// 最开始坐标
        for (int i = levelList.size() - 1; i >= 0; i--) {// 从下往上排序
            LevelDepict levelDepict = levelList.get(i);
            float destY = y - levelHeight * levelDepict.getWeight();// 计算要绘制到的Y坐标值
            levelDepict.setsY(destY);// 起始绘制坐标y
            levelDepict.setdY(y);// 要绘制到的坐标y
            y = destY;
        }
    }
    
    /**
     * 计算手动滑到点的分数
     *
     * @param position 所选择的range位置
     * @param touchY   手动触摸点Y坐标
     * @return
     */
    private int calculateScore(int position, float touchY) {
        // Measures the touch upward from the band's bottom and scales it to the score range,
        // truncating the result. A band of 60..80 over Y 100..300 with a touch at 200 gives 60 +
        // 100 * 20 / 200 = 70, the inverse of getYForLevel.
        float all = Math.abs(levelList.get(position).getdY()) - Math.abs(levelList.get(position).getsY());// 总高度
        all = Math.abs(all);
        float current = Math.abs(touchY) - Math.abs(levelList.get(position).getdY());// 当前分数高度
        current = Math.abs(current);
        float result = current * (levelList.get(position).getdLevel() - levelList.get(position).getsLevel()) / all;
        return (int)(levelList.get(position).getsLevel() + result);
    }
    
    /**
     * 通过Y坐标计算所在的层级范围
     *
     * @param touchY
     * @return
     */
    private int selectPosition(float touchY) {
        // The first match wins, so a shared border goes to the upper band; the result is -1 when Y
        // is outside every band.
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).isArea(touchY))
                return i;
        }
        return -1;
    }
    
    /**
     * 通过分数 选中position
     *
     * @param level
     * @return
     */
    private int selectLevelPosition(int level) {
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).getsLevel() <= level && levelList.get(i).getdLevel() >= level) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * 计算各层级所占的权重
     */
    private void calculateLevel() {
        float sum = 0f;
        for (int i = 0; i < levelList.size(); i++) {
            sum += levelList.get(i).getCurrentAmount();
        }
        // With amounts 1 and 3 the weights become 0.25 and 0.75. If the total is 0 or less, the
        // weights already stored are kept.
        if (sum > 0) {
            for (int i = 0; i < levelList.size(); i++) {
                levelList.get(i).setWeight(levelList.get(i).getCurrentAmount() / sum);
            }
        }
    }
    
    /**
     * 设置层级范围
     *
     * @param isCalculate 是否需要再次计算
     * @param levelList   等级列表
     */
    public void setLevelList(boolean isCalculate, ArrayList<LevelDepict> levelList) {
        // The list is kept by reference. With isCalculate false, the LevelDepict weights set
        // earlier are used as they stand.
        this.levelList = levelList;
        if (isCalculate)
            calculateLevel();
        isFirst = false;
        invalidate();
    }

    private LevelListener levelListener;

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }


    /**
     * 根据分数设置滑块Y坐标
     */
    public void setCurrentLevel(int level){
        setCurrentLevel(level,false);
    }
    public void setCurrentLevel(int level,boolean isCall){
        // No clamping here, unlike setCurrentDy, so the slider goes exactly to the score's Y.
        progressY = getYForLevel(level);
        invalidate();
        if (isCall)
            startLevelListener();
    }

    public void setCurrentDy(float dy){
        setCurrentDy(dy,false);
    }
    public void setCurrentDy(float dy,boolean isCall){
        if (dy > (height - radius)) {
            progressY = height - radius;
        } else if (dy < radius + progressWidth / 2.0f) {
            progressY = radius + progressWidth / 2.0f;
        } else {
            progressY = dy;
        }
        invalidate();
        if (isCall)
            startLevelListener();
    }

    public void setChangeDy(float dy){
        setChangeDy(dy,false);
    }
    public void setChangeDy(float dy,boolean isCall){
        // Moves by an offset from the current position: progressY 200 and dy -50 give 150, within
        // the clamp bounds.
        float result = progressY + dy;
        if (result > (height - radius)) {
            progressY = height - radius;
        } else if (result < radius + progressWidth / 2.0f) {
            progressY = radius + progressWidth / 2.0f;
        } else {
            progressY = result;
        }
        invalidate();
        if (isCall)
            startLevelListener();
    }

    private void startLevelListener(){
        // Reports nothing when the slider lies outside every band or no listener is set.
        int position = selectPosition(progressY);
        if (position != -1) {
            int score = calculateScore(position, progressY);
            if (levelListener != null) {
                levelListener.selected(position,progressY,score,levelList.get(position).getTitle());
                levelListener.selectedColor(levelList.get(position).getLevelColor());
            }
        }
    }


    /**
     * selected receives the band index, the slider Y, the score and the band title, and
     * selectedColor follows with that band's LevelDepictColor.
     */
    public interface LevelListener {
        void touchUp();
        void selected(int position,float y,int score,String title);
        void selectedColor(LevelDepictColor colorModel);
    }
}
