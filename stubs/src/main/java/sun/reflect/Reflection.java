// Shim for JDK 8's sun.reflect.Reflection: the class depth frames up (0: this one), reflection frames skipped.
package sun.reflect;

public class Reflection {
    public static Class<?> getCallerClass(int depth) {
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(frames -> frames.skip(depth).findFirst().map(StackWalker.StackFrame::getDeclaringClass).orElse(null));
    }
}
