/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.data.placeholder;

public class PlaceholderHolder {
}
