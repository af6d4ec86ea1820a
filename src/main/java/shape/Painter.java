package shape;

/**
 * How a shape's corners are drawn.
 */
public abstract class Painter {
}
