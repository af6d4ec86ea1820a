package paint;

import shape.Painter;

/**
 * Cut corners.
 */
public class AlternatePainter extends Painter {
}
