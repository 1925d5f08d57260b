// Shim for JDK 8's sun.reflect.CallerSensitive, a marker.
package sun.reflect;

public @interface CallerSensitive {
}
