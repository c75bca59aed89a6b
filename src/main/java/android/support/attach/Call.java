package android.support.attach;

/**
 * One-method callback used throughout the framework: a result, a click or a step handed to the
 * caller.
 */
public interface Call<T> {
    void run(T obj);
}
