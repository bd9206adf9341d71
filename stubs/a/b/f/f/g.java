// Stand-in for the shrunk name of the support library's LruCache: photo.ImageLoader's bitmap memory
// cache. Built on android.util.LruCache: c get, d put, f the overridable size of an entry.
package a.b.f.f;

import android.util.LruCache;

public class g<K, V> extends LruCache<K, V> {

    public g(int maxSize) {
        super(maxSize);
    }

    public V c(K key) {
        return get(key);
    }

    public V d(K key, V value) {
        return put(key, value);
    }

    /** Size of one entry in the units of maxSize; 1 by default. */
    protected int f(K key, V value) {
        return 1;
    }

    @Override
    protected int sizeOf(K key, V value) {
        return f(key, value);
    }
}
