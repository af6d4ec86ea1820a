package ads;

import java.util.concurrent.Executor;

/**
 * An executor ad work is handed to.
 */
public interface ListeningExecutor extends Executor {
}
