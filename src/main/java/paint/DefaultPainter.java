package paint;

import shape.Painter;

/**
 * Rounded corners.
 */
public class DefaultPainter extends Painter {
}
