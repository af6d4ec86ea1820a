/*
 * Accepts a file name only when the whole name is error_log_ followed by at least one digit and
 * then .json. For example, error_log_42.json matches, while error_log_.json fails because no digit
 * follows the prefix.
 */
package app.log;

import checks.NullCheck;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class ErrorLogFilter implements FilenameFilter {

    public static final ErrorLogFilter INSTANCE = new ErrorLogFilter();

    @Override
    public final boolean accept(File file, String name) {
        NullCheck.checkNotNull(name, "name");
        // The pattern is built and compiled again on every call to accept.
        String format = String.format("^%s[0-9]+.json$", "error_log_");
        NullCheck.checkNotNull(format, "java.lang.String.format(format, *args)");
        Pattern compile = Pattern.compile(format);
        NullCheck.checkNotNull(compile, "Pattern.compile(pattern)");
        return compile.matcher(name).matches();
    }
}
