/*
 * Tests SafeIterableMap's insertion order and how its iterators behave when entries are removed or
 * added mid-iteration. A helper fills a map from the characters of a string and another joins an
 * iterator's keys. The checks cover forward, descending and addition-aware iteration,
 * order-sensitive equality and ArrayMapCache's indexed lookups.
 */
package util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SafeIterableMapTest {

    /**
     * Each character becomes a key mapped to its index: "abcd" gives a=0, b=1, c=2, d=3. A
     * repeated character keeps its first index because of putIfAbsent. It returns the same map,
     * and it also fills an ArrayMapCache.
     */
    private static SafeIterableMap<String, Integer> map(SafeIterableMap<String, Integer> map, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            map.putIfAbsent(keys.substring(i, i + 1), i);
        }
        return map;
    }

    /**
     * Drains the iterator, so the iterator is used up afterwards.
     */
    private static String keys(Iterator<?> it) {
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append(((Map.Entry<?, ?>) it.next()).getKey());
        }
        return sb.toString();
    }

    @Test
    public void removeAndPutWhileIterating() {
        SafeIterableMap<String, Integer> map = map(new SafeIterableMap<>(), "abcd");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        StringBuilder seen = new StringBuilder();
        while (it.hasNext()) {
            String key = it.next().getKey();
            seen.append(key);
            if (key.equals("a")) {
                // b is removed while the iterator stands on a, so the next call moves on to c. e
                // goes to the end but is not visited by this kind of iterator.
                map.remove("b");
                map.putIfAbsent("e", 9);
            }
        }
        // b is skipped, and e, added after the iterator was made, is not visited.
        assertEquals("acd", seen.toString());
        assertEquals("[a=0, c=2, d=3, e=9]", map.toString());
        // For a key already present, putIfAbsent returns the current value, 2, and leaves it
        // unchanged.
        assertEquals(Integer.valueOf(2), map.putIfAbsent("c", 7));
        // Four entries remain: a, c, d and e.
        assertEquals(4, map.size);
    }

    @Test
    public void removingTheLastOrPendingEntryEndsOrMovesIteration() {
        SafeIterableMap<String, Integer> map = map(new SafeIterableMap<>(), "abc");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        it.next();
        // Removing the tail c while the iterator stands on a leaves b as the last entry to visit.
        map.remove("c");
        assertEquals("b", keys(it));

        // The iterator is made while a and b exist; both are removed before any next call. It then
        // has nothing to visit, and head and tail are both null.
        Iterator<Map.Entry<String, Integer>> single = map.iterator();
        map.remove("a");
        map.remove("b");
        assertFalse(single.hasNext());
        assertNull(map.head);
        assertNull(map.tail);
    }

    @Test
    public void descendingIterator() {
        SafeIterableMap<String, Integer> map = map(new SafeIterableMap<>(), "abcd");
        Iterator<Map.Entry<String, Integer>> it = map.descendingIterator();
        assertEquals("d", it.next().getKey());
        // Going from d downward, removing c makes b next. e is added at the tail, behind the
        // iterator's position, so it is not seen: "ba".
        map.remove("c");
        map.putIfAbsent("e", 4);
        assertEquals("ba", keys(it));
    }

    @Test
    public void iteratorWithAdditionsVisitsNewEntries() {
        SafeIterableMap<String, Integer> map = map(new SafeIterableMap<>(), "ab");
        // Unlike iterator(), this one visits entries added during iteration. Here c is seen even
        // though a, the current entry, was removed.
        Iterator<?> it = map.iteratorWithAdditions();
        List<String> seen = new ArrayList<>();
        while (it.hasNext()) {
            String key = ((Map.Entry<?, ?>) it.next()).getKey().toString();
            seen.add(key);
            if (key.equals("a")) {
                map.remove("a");
                map.putIfAbsent("c", 2);
            }
        }
        assertEquals("[a, b, c]", seen.toString());
    }

    @Test
    public void equalityFollowsOrder() {
        assertEquals(map(new SafeIterableMap<>(), "ab"), map(new SafeIterableMap<>(), "ab"));
        SafeIterableMap<String, Integer> other = new SafeIterableMap<>();
        other.putIfAbsent("b", 1);
        other.putIfAbsent("a", 0);
        // Equality follows order: the same pairs in reverse order are not equal. The equal hash
        // codes show the hash ignores order.
        assertFalse(map(new SafeIterableMap<>(), "ab").equals(other));
        assertEquals(map(new SafeIterableMap<>(), "ab").hashCode(), other.hashCode());
    }

    @Test
    public void arrayMapCacheLooksUpThroughItsIndex() {
        // Offers the map's API plus contains and findEntry through an index. After remove, lookups
        // of b miss and a and c keep their order.
        ArrayMapCache<String, Integer> cache = new ArrayMapCache<>();
        map(cache, "abc");
        assertTrue(cache.contains("b"));
        assertEquals(Integer.valueOf(1), cache.findEntry("b").getValue());
        assertEquals(Integer.valueOf(1), cache.putIfAbsent("b", 5));
        assertEquals(Integer.valueOf(1), cache.remove("b"));
        assertFalse(cache.contains("b"));
        assertNull(cache.findEntry("b"));
        assertEquals("[a=0, c=2]", cache.toString());
    }
}
