/*
 * Holds the paints, path and colors used to draw a shadow in one color at three alpha levels.
 * setShadowColor keeps the given color's RGB, sets alphas 68, 20 and 0 for the start, middle and
 * end colors, and gives the start color to shadowPaint. The constructor applies black before
 * setting up the fill paints.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

// 阴影绘制所用的画笔及渐变数据
public class ShadowRenderer {
  // 透明画笔
  public Paint pathPaint = new Paint();
  public final Path path = new Path();

  /**
   * Starting alpha for the shadow.
   */
  private static final int START_ALPHA = 68;

  /**
   * Middle alpha for the shadow.
   */
  private static final int MID_ALPHA = 20;

  // Ending alpha for the shadow.
  private static final int END_ALPHA = 0;

  /** Shadow gradient colors. */
  public static final int[] colors3 = new int[3];

  /**
   * Three gradient stops at the start, the middle and the end.
   */
  public static final float[] positions3 = new float[] {0.0f, .5f, 1f};

  public static final int[] colors4 = new int[4];

  /**
   * Four stops whose first two are both at 0, so the first color change happens right at the
   * start.
   */
  public static final float[] positions4 = new float[] {0.0f, 0f, .5f, 1f};

  // Rounded corner gradient paints
  public final Paint cornerShadowPaint;
  public final Paint edgeShadowPaint;

  public int shadowStartColor;

  public int shadowMiddleColor;

  public int shadowEndColor;

  // 构造函数中初始化各项画笔相关数据 
  public ShadowRenderer() {
    // 默认黑色 
    setShadowColor(Color.BLACK);
    // The path paint is transparent, so drawing with it leaves no visible color.
    pathPaint.setColor(Color.TRANSPARENT);

    // The dither flag smooths the alpha gradients these paints carry.
    cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
    cornerShadowPaint.setStyle(Paint.Style.FILL);

    //copy one
    edgeShadowPaint = new Paint(cornerShadowPaint);
  }
  
  public void setShadowColor(int shadowColor) {
    // With black, alpha 68 gives 0x44000000, alpha 20 gives 0x14000000, and alpha 0 is fully
    // transparent.
    shadowStartColor = ColorUtils.setAlphaComponent(shadowColor, START_ALPHA);
    shadowMiddleColor = ColorUtils.setAlphaComponent(shadowColor, MID_ALPHA);
    shadowEndColor = ColorUtils.setAlphaComponent(shadowColor, END_ALPHA);
    // shadowPaint is already set here even when called from the constructor, since field
    // initializers run before the constructor body wherever they appear.
    shadowPaint.setColor(shadowStartColor);
  }

  // 阴影的绘制画笔 
  public final Paint shadowPaint = new Paint();
}
