/*
 * One unit of work: perform takes no input and returns nothing.
 */
package ads;

/**
 * A piece of work run by a TaskRunner.
 */
public interface Action {

    void perform();
}
