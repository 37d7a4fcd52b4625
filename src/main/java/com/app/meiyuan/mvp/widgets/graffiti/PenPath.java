/*
 * Records one drawn item: pen, shape, stroke width and color, plus either a freehand Path (toPath)
 * or start and end points (toShape). Each factory leaves the other form at its default, a null
 * path or zero points. The point getters pass the stored coordinates through
 * DrawUtil.rotatePointInGraffiti, so callers get transformed values rather than the raw fields.
 */
package com.app.meiyuan.mvp.widgets.graffiti;

import android.graphics.Matrix;
import android.graphics.Path;

public class PenPath {
  Path mPath;
  SuperDrawView.Pen mPen;
  SuperDrawView.Shape mShape;
  float mStrokeWidth;
  DrawColor mColor;

  float mSx, mSy, mDx, mDy;
  float mPivotX, mPivotY;

  private Matrix mMatrix = new Matrix();

  public Path getPath() {
    return mPath;

  }

  public float[] getDxDy() {

    return DrawUtil.rotatePointInGraffiti(mDx, mDy);

  }

  public float[] getSxSy() {
    return DrawUtil.rotatePointInGraffiti(mSx, mSy);
  }

  public Matrix getMatrix() {
    if (mMatrix == null) return null;
    return mMatrix;
  }




  static PenPath toShape(SuperDrawView.Pen pen, SuperDrawView.Shape shape, float strokeWidth, DrawColor color,
                        float sx, float sy, float dx, float dy) {
    PenPath s = new PenPath();
    s.mPen = pen;
    s.mShape = shape;
    s.mStrokeWidth = strokeWidth;
    s.mColor = color;
    s.mSx = sx;
    s.mSy = sy;
    s.mDx = dx;
    s.mDy = dy;
    return s;

  }




  static PenPath toPath(SuperDrawView.Pen pen, SuperDrawView.Shape shape, float strokeWidth, DrawColor color,
                        Path p) {
    PenPath s = new PenPath();
    s.mPen = pen;
    s.mShape = shape;
    s.mStrokeWidth = strokeWidth;
    s.mColor = color;
    s.mPath = p;

    return s;

  }
}
