package options;

/**
 * Options that come with a ListHolder's list.
 */
public class ListOptions {
}
