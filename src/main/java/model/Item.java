package model;

/**
 * One mediation configuration in a ListHolder's list.
 */
public class Item {
}
