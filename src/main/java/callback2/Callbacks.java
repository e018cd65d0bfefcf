/*
 * Declares an empty nested marker interface named Callback.
 */
package callback2;

public interface Callbacks {

  interface Callback {}
}
