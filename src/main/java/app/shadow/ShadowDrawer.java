/*
 * Paints soft shadows on a Canvas under a caller-supplied matrix: drawCorner fills an arc with a
 * radial gradient and drawEdge fills a rectangle with a vertical linear gradient. setShadowColor
 * derives three alpha levels of one color that both methods read. The static color and position
 * arrays are rewritten on every draw call before its gradient is built, and both draw methods
 * modify the RectF passed in.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {
  /**
   * Static, so shared by every instance; each draw call overwrites the colors and, for the
   * four-stop set, the two middle positions.
   */
  private static final int[] shadowColors3 = { 0, 0, 0 };
  private static final float[] shadowPositions3 = { 0f, 0.5f, 1f };
  private static final int[] shadowColors4 = { 0, 0, 0, 0 };
  private static final float[] shadowPositions4 = { 0f, 0f, 0.5f, 1f };

  private final Path shadowPath = new Path();
  private final Paint shadowPaint = new Paint();
  private final Paint cornerPaint = new Paint();
  private final Paint edgePaint;
  private final Paint fillPaint;
  private int startColor;
  private int midColor;
  private int endColor;

  public ShadowDrawer() {
    this(Color.BLACK);
  }

  /**
   * setShadowColor can run before edgePaint is assigned because it only touches cornerPaint, which
   * the field initializers have already created.
   */
  public ShadowDrawer(int shadowColor) {
    setShadowColor(shadowColor);
    shadowPaint.setColor(0x00000000);
    edgePaint = new Paint(Paint.DITHER_FLAG);
    edgePaint.setStyle(Paint.Style.FILL);
    fillPaint = new Paint(edgePaint);
  }

  /**
   * @param canvas     绘制的画布
   * @param matrix     变换矩阵
   * @param bounds     外接矩形
   * @param cornerSize 角的尺寸
   * @param startAngle 画圆弧起始的角度
   * @param sweepAngle 画圆弧总共画多少角度（负数影响影子绘制顺序）
   */
  public void drawCorner(Canvas canvas, Matrix matrix, RectF bounds, int cornerSize, float startAngle, float sweepAngle) {
    // A negative sweep keeps bounds as given, skips the clip, and reverses the colors so the
    // strongest stop sits at the outer edge.
    final boolean drawAngle = sweepAngle < 0;
    final Path shadowPath = this.shadowPath;
    if (drawAngle) {
      shadowColors4[0] = 0;
      shadowColors4[1] = endColor;
      shadowColors4[2] = midColor;
      shadowColors4[3] = startColor;
    } else {
      shadowPath.rewind();
      shadowPath.moveTo(bounds.centerX(), bounds.centerY());
      shadowPath.arcTo(bounds, startAngle, sweepAngle);
      shadowPath.close();

      // Grows bounds outward by cornerSize on every side, so the shadow ring lies outside the
      // original arc, which the path above records for clipping.
      bounds.inset(-cornerSize, -cornerSize);
      shadowColors4[0] = 0;
      shadowColors4[1] = startColor;
      shadowColors4[2] = midColor;
      shadowColors4[3] = endColor;
    }
    float radius = bounds.width() / 2;
    if (radius <= 0) {
      return;
    }
    // For a non-negative sweep, an original radius of 12 and cornerSize 8 give radius 20,
    // startRatio 0.6 and a middle stop at 0.8, so the color ramps from startColor at the original
    // arc to endColor at the outer edge.
    float startRatio = 1 - (float) cornerSize / radius;
    shadowPositions4[1] = startRatio;
    shadowPositions4[2] = startRatio + (1 - startRatio) / 2;
    RadialGradient shader = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, shadowColors4, shadowPositions4, Shader.TileMode.CLAMP);
    edgePaint.setShader(shader);
    canvas.save();
    canvas.concat(matrix);
    // Scales y by height over width so the circular gradient of radius width/2 stretches into an
    // ellipse that fills non-square bounds.
    canvas.scale(1, bounds.height() / bounds.width());
    if (!drawAngle) {
      canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
      canvas.drawPath(shadowPath, shadowPaint);
    }
    canvas.drawArc(bounds, startAngle, sweepAngle, true, edgePaint);
    canvas.restore();
  }

  public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int cornerSize) {
    // Together with the offset this raises the top by cornerSize and keeps the bottom, e.g. top
    // 10, bottom 30 and cornerSize 6 become 4 and 30; the gradient then runs from transparent at
    // the top to startColor at the bottom.
    bounds.bottom += cornerSize;
    bounds.offset(0, -cornerSize);
    shadowColors3[0] = endColor;
    shadowColors3[1] = midColor;
    shadowColors3[2] = startColor;
    LinearGradient linearGradient = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, shadowColors3, shadowPositions3, Shader.TileMode.CLAMP);
    fillPaint.setShader(linearGradient);
    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(bounds, fillPaint);
    canvas.restore();
  }

  public void setShadowColor(int color) {
    // Keeps the color's RGB and replaces only the alpha, giving 68, 20 and 0 out of 255.
    startColor = ColorUtils.setAlphaComponent(color, 68);
    midColor = ColorUtils.setAlphaComponent(color, 20);
    endColor = ColorUtils.setAlphaComponent(color, 0);
    cornerPaint.setColor(startColor);
  }

  /**
   * Returns cornerPaint, the solid startColor paint, not fillPaint.
   */
  public Paint getFillPaint() {
    return cornerPaint;
  }
}
