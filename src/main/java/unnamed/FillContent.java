/*
 * Fills the combined shape paths with a solid color whose alpha, color filter, blur and drop
 * shadow come from keyframe animations. The constructor registers each animation with the layer
 * and with this object as its listener, so value changes reach onValueChanged. setContents
 * collects the path elements. getBounds and draw merge those paths under the parent matrix into
 * one reused Path, and draw copies the current animation values into the Paint before drawing.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements DrawableContent, KeyframeAnimation.Listener, KeyPathTarget {
  /**
   * Reused by getBounds and draw; Path.reset clears the contours but keeps the fill type set in
   * the constructor.
   */
  private final Path path = new Path();
  private final Paint paint = new CompatPaint(1);
  private final List<PathElement> paths = new ArrayList<>();

  private final RenderLayer layer;
  private final String name;
  private final boolean hidden;
  private final com.airbnb.lottie.q drawable;
  private final KeyframeAnimation colorAnimation;
  private final KeyframeAnimation opacityAnimation;
  private KeyframeAnimation colorFilterAnimation;
  private KeyframeAnimation blurAnimation;
  private DropShadowAnimation dropShadow;
  /**
   * Radius applied on the previous draw, so the mask filter is rebuilt only when the radius
   * changes.
   */
  float lastBlurRadius;

  public FillContent(
      com.airbnb.lottie.q drawable,
      RenderLayer layer,
      ShapeFillModel fill) {
    this.layer = layer;
    name = fill.getName();
    hidden = fill.isHidden();
    this.drawable = drawable;

    if (layer.getBlurEffect() != null) {
      blurAnimation = layer.getBlurEffect().getBlurriness().createAnimation();
      blurAnimation.addListener(this);
      layer.addAnimation(blurAnimation);
    }

    if (layer.getDropShadowEffect() != null) {
      dropShadow = new DropShadowAnimation(this, layer, layer.getDropShadowEffect());
    }

    // Without both a color and an opacity, no blend mode or fill type is set and both animations
    // stay null, while any blur or drop shadow set up above remains.
    if (fill.getColor() == null || fill.getOpacity() == null) {
      colorAnimation = null;
      opacityAnimation = null;
      return;
    }

    PaintCompatUtils.setBlendMode(paint, layer.getBlendMode().toNativeBlendMode());
    path.setFillType(fill.getFillType());

    colorAnimation = fill.getColor().createAnimation();
    colorAnimation.addListener(this);
    layer.addAnimation(colorAnimation);

    opacityAnimation = fill.getOpacity().createAnimation();
    opacityAnimation.addListener(this);
    layer.addAnimation(opacityAnimation);
  }

  @Override
  public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public void setContents(List contentsBefore, List contentsAfter) {
    // Only contents after this fill are scanned and only path elements are kept; a second call
    // appends rather than clears.
    for (int i = 0; i < contentsAfter.size(); i++) {
      ContentItem content = (ContentItem) contentsAfter.get(i);
      if (content instanceof PathElement) {
        paths.add((PathElement) content);
      }
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    path.reset();
    for (int i = 0; i < paths.size(); i++) {
      path.addPath(paths.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // Grow the bounds by one pixel on every side.
    outBounds.set(outBounds.left - 1f, outBounds.top - 1f, outBounds.right + 1f, outBounds.bottom + 1f);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }
    SectionTracer.beginSection("FillContent#draw");
    int color = ((ColorAnimation) colorAnimation).getIntValue();
    // Opacity is a 0-100 percentage scaled by the parent alpha: parentAlpha 255 with opacity 50
    // gives 255/255 * 50/100 * 255 = 127.5, truncated to 127.
    int alpha =
        (int)
            ((parentAlpha / 255f
                    * ((Integer) opacityAnimation.getValue()).intValue()
                    / 100f)
                * 255);
    // The clamped alpha fills the top byte and replaces the color's own alpha; only the low 24 RGB
    // bits of the color are kept.
    paint.setColor((RenderUtils.clamp(alpha, 0, 255) << 24) | (color & 16777215));

    if (colorFilterAnimation != null) {
      paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
    }

    if (blurAnimation != null) {
      float blurRadius = (Float) blurAnimation.getValue();
      // Zero clears the mask filter; a non-zero radius equal to the last one keeps the current
      // filter, so getBlurMaskFilter runs only on change.
      if (blurRadius == 0f) {
        paint.setMaskFilter(null);
      } else if (blurRadius != lastBlurRadius) {

        BlurMaskFilter filter = layer.getBlurMaskFilter(blurRadius);
        paint.setMaskFilter(filter);
      }
      lastBlurRadius = blurRadius;
    }

    if (dropShadow != null) {
      dropShadow.applyTo(paint);
    }

    // The reset keeps the previous frame's contours out; each child path is transformed by
    // parentMatrix as it is added.
    path.reset();
    for (int i = 0; i < paths.size(); i++) {
      path.addPath(paths.get(i).getPath(), parentMatrix);
    }

    canvas.drawPath(path, paint);

    SectionTracer.endSection("FillContent#draw");
  }

  @Override
  public String getName() {
    return name;
  }
  @Override
  public void addValueCallback(Object property, PropertyCallback callback) {
    // Drop-shadow properties are ignored when the layer has no drop shadow effect, as is any
    // unlisted property.
    if (property == AnimatedProperty.COLOR) {
      colorAnimation.setValueCallback(callback);
    } else if (property == AnimatedProperty.OPACITY) {
      opacityAnimation.setValueCallback(callback);
    } else if (property == AnimatedProperty.COLOR_FILTER) {
      // The old filter animation is detached from the layer first; a null callback then leaves no
      // filter animation.
      if (colorFilterAnimation != null) {
        layer.removeAnimation(colorFilterAnimation);
      }

      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new CallbackAnimation(callback);
        colorFilterAnimation.addListener(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }  else if (property == AnimatedProperty.BLUR_RADIUS) {
      // An existing blur animation only gets the callback; otherwise a callback-only animation is
      // created and registered like the others.
      if (blurAnimation != null) {
        blurAnimation.setValueCallback(callback);
      } else {
        blurAnimation = new CallbackAnimation(callback);
        blurAnimation.addListener(this);
        layer.addAnimation(blurAnimation);
      }
    } else if (property == AnimatedProperty.DROP_SHADOW_COLOR && dropShadow != null) {
      dropShadow.setColorCallback(callback);
    } else if (property == AnimatedProperty.DROP_SHADOW_OPACITY && dropShadow != null) {
      dropShadow.setOpacityCallback(callback);
    } else if (property == AnimatedProperty.DROP_SHADOW_DIRECTION && dropShadow != null) {
      dropShadow.setDirectionCallback(callback);
    } else if (property == AnimatedProperty.DROP_SHADOW_DISTANCE && dropShadow != null) {
      dropShadow.setDistanceCallback(callback);
    } else if (property == AnimatedProperty.DROP_SHADOW_RADIUS && dropShadow != null) {
      dropShadow.setRadiusCallback(callback);
    }
  }

  @Override
  public void resolveKeyPath(
      ElementPath keyPath, int depth,
      List accumulator,
      ElementPath currentPartialKeyPath) {
    RenderUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
