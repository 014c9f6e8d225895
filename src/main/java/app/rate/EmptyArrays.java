/*
 * Provides one shared zero-length int array; being empty, it has no elements to change.
 */
package app.rate;

public final class EmptyArrays {

   public static final int EMPTY_INT_ARRAY[] = {};

}
