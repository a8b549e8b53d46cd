/*
 * Thin wrapper over android.util.Log. Debug (3), info (4), warn (5) and error (6) entry points all
 * funnel into one private method that formats and prints under tag f.a_3. While the volatile flag
 * a is true, every call is dropped; it starts false.
 */
package com.b.a.c;

import android.util.Log;

import com.b.a.b.f;

public final class c {
    private static volatile boolean a;

    static {
        a = false;
    }

    private static void a(int priority, Throwable throwable, String message, Object... args) {
        if (!a) {
            // String.format runs only when args are given, so a message with a literal % and no
            // args is printed unchanged. With a throwable, a null message is replaced by the
            // throwable's message, and the stack trace follows on a new line.
            String format = args.length > 0 ? String.format(message, args) : message;
            if (throwable != null) {
                if (format == null) {
                    format = throwable.getMessage();
                }
                format = String.format("%1$s\n%2$s", new Object[] { format, Log.getStackTraceString(throwable) });
            }
            Log.println(priority, f.a_3, format);
        }
    }

    public static void a(String message, Object... args) {
        a(3, null, message, args);
    }

    public static void a(Throwable throwable) {
        a(6, throwable, null, new Object[0]);
    }

    public static void a(Throwable throwable, String message, Object... args) {
        a(6, throwable, message, args);
    }

    public static void b(String message, Object... args) {
        a(4, null, message, args);
    }

    public static void c(String message, Object... args) {
        a(5, null, message, args);
    }

    public static void d(String message, Object... args) {
        a(6, null, message, args);
    }
}
