/*
 * Every add returns the list itself, so calls can be chained, e.g. new
 * ArrayList<String>().add("a", "b").a("c").
 */
package android.support.tool;

import java.util.Collection;

/**
 * java.util.ArrayList with chainable adds.
 */
public class ArrayList<T> extends java.util.ArrayList<T> {

    @SafeVarargs
    public final ArrayList<T> add(T... items) {
        for (T item : items) super.add(item);
        return this;
    }

    /**
     * A list passed here is added element by element, because Java picks this overload over the
     * varargs one.
     */
    public ArrayList<T> add(Collection<? extends T> items) {
        super.addAll(items);
        return this;
    }

    public ArrayList<T> a(T item) {
        super.add(item);
        return this;
    }

    public ArrayList<T> put(T item) {
        super.add(item);
        return this;
    }
}
