package content;

/**
 * The media (image or video) an ad view shows.
 */
public interface MediaContent {
}
