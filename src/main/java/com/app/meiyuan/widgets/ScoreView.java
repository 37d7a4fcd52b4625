/*
 * Score stepper widget: a number shown in a custom font between minus and plus images. A tap moves
 * the score by one; a long press starts a handler loop that steps it every 100 ms until the finger
 * lifts or a bound is hit. Steps stay within 30..100, and each change goes through setText and is
 * reported to resultListener. The widget stays hidden until setText gets a non-empty score.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class ScoreView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
  private Context context;
  private TextView tv_score;
  private ImageView leftImv, rightImv;
  private View leftView, rightView;

  /**
   * Current score as text; it must hold a decimal integer before a button is used, since every
   * step parses it.
   */
  private String score = "0";
  /**
   * Set by a long press and cleared on ACTION_UP; the repeat loop re-arms only while it is true.
   */
  private boolean isLongClick = false;
  /**
   * Step applied per repeat: 1 for plus, -1 for minus.
   */
  private int scoreType = 0;

  public interface ResultListener {
    void onScoreResult(int score);
  }

  private ResultListener resultListener;

  public void setResultListener(ResultListener resultListener) {
    this.resultListener = resultListener;
  }

  public ScoreView(Context context) {
    super(context);
    this.context = context;
    ScoreView();
  }

  public ScoreView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    ScoreView();
  }

  private void ScoreView() {
    initView();
  }

  private void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_score_view, this);
    tv_score = (TextView) view.findViewById(R.id.tv_score);
    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
    tv_score.setTypeface(tf);
    // Hidden until setText is given a non-empty score.
    setVisibility(GONE);
    leftImv = (ImageView) view.findViewById(R.id.iv_jianfen);
    rightImv = (ImageView) view.findViewById(R.id.iv_jiafen);
    leftView = view.findViewById(R.id.left_view);
    rightView = view.findViewById(R.id.right_view);
    view.findViewById(R.id.iv_jiafen).setOnClickListener(this);
    view.findViewById(R.id.iv_jiafen).setOnLongClickListener(this);
    view.findViewById(R.id.iv_jianfen).setOnClickListener(this);
    view.findViewById(R.id.iv_jianfen).setOnLongClickListener(this);
    // 监听触摸
    view.findViewById(R.id.iv_jiafen).setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // 检测手指的触摸抬起事件
        if (event.getAction() == MotionEvent.ACTION_UP) {
          // 抬手了
          isLongClick = false;
        }
        // Returning false lets the click and long-click listeners still receive the event.
        return false;
      }
    });

    view.findViewById(R.id.iv_jianfen).setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // 检测手指的触摸抬起事件
        if (event.getAction() == MotionEvent.ACTION_UP) {
          isLongClick = false;
        }
        return false;
      }
    });
  }

  public void setText(String score) {
    this.score = score;
    tv_score.setText(score);
    // An empty score hides the whole widget; any other text shows it.
    if (TextUtils.isEmpty(score)) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
    }
  }

  public String getText() {
    return score;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_jiafen:
        // 加
        if (Integer.parseInt(score) < 100) {
          score = Integer.parseInt(score) + 1 + "";
        }
        setText(score);
        break;
      case R.id.iv_jianfen:
        // Lower bound: "31" becomes "30"; at 30 a minus tap changes nothing.
        if (Integer.parseInt(score) > 30) {
          score = Integer.parseInt(score) - 1 + "";
        }
        setText(score);
        break;
      default:
        break;
    }
    if (resultListener != null) {
      resultListener.onScoreResult(Integer.parseInt(score));
    }

  }

  /** 更改按钮组件的可见性 **/
  public void changeScoreViewVisibility(int Visibility) {
    leftImv.setVisibility(Visibility);
    rightImv.setVisibility(Visibility);
    leftView.setVisibility(Visibility);
    rightView.setVisibility(Visibility);
  }

  @Override
  public boolean onLongClick(View v) {
    switch (v.getId()) {
      case R.id.iv_jiafen:
        // 加分
        isLongClick = true;
        scoreType = 1;
        handler.sendEmptyMessage(0);
        break;
      case R.id.iv_jianfen:
        // 减分
        isLongClick = true;
        scoreType = -1;
        handler.sendEmptyMessage(0);
      default:
        break;
    }
    // Only starts the loop; the step itself happens in handler after its delay.
    return false;
  }

  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      // Each message schedules one step 100 ms later; holding plus at 98 gives 99, then 100, then
      // the condition fails and no further message is sent.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if ((scoreType > 0 && Integer.parseInt(score) < 100) || (scoreType < 0 && Integer.parseInt(score) > 30)) {
            score = Integer.parseInt(score) + scoreType + "";
            setText(score);
            if (resultListener != null) {
              resultListener.onScoreResult(Integer.parseInt(score));
            }

            // Re-sending continues the loop; after ACTION_UP clears the flag, a pending step still
            // runs but does not re-arm.
            if (isLongClick) {
              handler.sendEmptyMessage(0);
            }
          }
        }
      }, 100);
    };
  };
}
