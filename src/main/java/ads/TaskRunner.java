/*
 * Runner for a task typed only as Object; nothing is returned.
 */
package ads;

/**
 * Runs the task it is given.
 */
public interface TaskRunner {

    void run(Object task);
}
