/*
 * Stores key/value pairs in a doubly linked list in insertion order, finds keys by linear search,
 * and lets entries be removed during iteration. Every iterator the map hands out is registered in
 * a weak-keyed map. Before remove unlinks an entry, it tells each iterator about it so the
 * iterator can move its position or stop point past it. Ascending and descending iterators stop at
 * the entry that was last in their direction when they were created, so entries appended later are
 * not visited. IteratorWithAdditions follows links live and does see them.
 */
package util.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    public Entry<K, V> head;
    public Entry<K, V> tail;
    /**
     * With weak keys, an iterator that is no longer referenced drops out of this map and is no
     * longer notified.
     */
    public final WeakHashMap<util.collections.SafeIterableMap.SupportRemoveListener<K, V>, Boolean> iterators = new WeakHashMap();
    /**
     * pushEntry increments this, and remove decrements it only when the key is found.
     */
    public int size = 0;

    public SafeIterableMap() {
    }

    @Nullable
    public Entry<K, V> findEntry(K k) {
        Entry entry;
        // Scans from head using each stored key's equals; returns null when no key matches,
        // including on an empty map.
        for (entry = this.head; entry != null && !entry.key.equals(k); entry = entry.next) {
        }
        return entry;
    }

    @NonNull
    public final util.collections.SafeIterableMap<K, V>.IteratorWithAdditions iteratorWithAdditions() {
        util.collections.SafeIterableMap<K, V>.IteratorWithAdditions iterator =
                new IteratorWithAdditions();
        // Registered so that remove can move this iterator off an entry being removed.
        this.iterators.put(iterator, Boolean.valueOf(false));
        return iterator;
    }

    @Override
    @NonNull
    public final java.util.Iterator<Map.Entry<K, V>> iterator() {
        // The first argument is the starting entry and the second the stop entry, so iteration
        // runs from head through the tail as it is now.
        util.collections.SafeIterableMap.AscendingIterator<K, V> iterator =
                new util.collections.SafeIterableMap.AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator, Boolean.valueOf(false));
        return iterator;
    }

    /**
     * Runs tail to head and stops at the entry that was head on creation.
     */
    @NonNull
    public final java.util.Iterator<Map.Entry<K, V>> descendingIterator() {
        util.collections.SafeIterableMap.DescendingIterator<K, V> iterator =
                new util.collections.SafeIterableMap.DescendingIterator<>(this.tail, this.head);
        this.iterators.put(iterator, Boolean.valueOf(false));
        return iterator;
    }

    /**
     * Appends at tail without checking the key; both putIfAbsent methods call findEntry first to
     * keep keys unique.
     */
    public final Entry<K, V> pushEntry(@NonNull K key, @NonNull V value) {
        Entry entry = new Entry(key, value);
        ++this.size;
        if (this.tail == null) {
            this.head = entry;
            this.tail = entry;
            return entry;
        } else {
            this.tail.next = entry;
            entry.previous = this.tail;
            this.tail = entry;
            return entry;
        }
    }

    /**
     * If the key is present, returns its value and leaves it unchanged; otherwise appends the pair
     * and returns null.
     */
    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        Entry<K, V> v = this.findEntry(key);
        if (v != null)  return v.value;
        this.pushEntry(key, value);
        return null;
    }

    public V remove(@NonNull K key) {
        Entry<K, V> toRemove = this.findEntry(key);
        if (toRemove == null) return null;
        else {
            --this.size;
            // Iterators are told before the entry is unlinked, because they step past it through
            // its still-intact next and previous links.
            if (!this.iterators.isEmpty()) {
                Iterator listeners = this.iterators.keySet().iterator();
                while(listeners.hasNext()) {
                    util.collections.SafeIterableMap.SupportRemoveListener<K, V> listener = (util.collections.SafeIterableMap.SupportRemoveListener)listeners.next();
                    listener.onEntryRemoved(toRemove);
                }
            }
            if (toRemove.previous != null) toRemove.previous.next = toRemove.next;
            else this.head = toRemove.next;
            if (toRemove.next != null) toRemove.next.previous = toRemove.previous;
            else this.tail = toRemove.previous;
            // The removed entry no longer points into the list.
            toRemove.next = null;
            toRemove.previous = null;
            return toRemove.getValue();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof SafeIterableMap)) {
            return false;
        } else {
            SafeIterableMap that = (SafeIterableMap)obj;
            // Entries are compared pairwise in list order, so {a=1, b=2} and {b=2, a=1} are not
            // equal even though their hash codes match.
            if(this.size != that.size) {
                return false;
            } else {
                Iterator ownIterator = this.iterator();
                Iterator otherIterator = that.iterator();
                while (ownIterator.hasNext() && otherIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)ownIterator.next();
                    Object other = otherIterator.next();
                    if (entry == null && other != null) return false;
                    if (entry != null  && !entry.equals(other))return false;
                }
                return !ownIterator.hasNext()  && !otherIterator.hasNext();
            }
        }
    }

    @Override
    public final int hashCode() {
        int code = 0;
        // Sums each entry's key hash XOR value hash; the total does not depend on entry order.
        for (Iterator it = this.iterator(); it.hasNext(); code += ((Map.Entry)it.next()).hashCode()){

        }
        return code;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        // Builds text such as [a=1, b=2] in iteration order.
        for (Iterator it = this.iterator(); it.hasNext(); ) {
            sb.append(((Map.Entry)it.next()).toString());
            if (it.hasNext()) sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }

    public static final class Entry<K, V> implements Map.Entry<K, V> {

        @NonNull
        public final K key;

        @NonNull
        public final V value;

        public Entry<K, V> next;

        public Entry<K, V> previous;

        public Entry(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        @NonNull
        public final K getKey() {
            return this.key;
        }

        @Override
        @NonNull
        public final V getValue() {
            return this.value;
        }

        @Override
        public final V setValue(V value) {
            // Values are final; changing one takes a remove followed by putIfAbsent.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return this.key.toString() + "=" + this.value.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof Entry)) {
                return false;
            } else {
                Entry entry = (Entry)obj;
                return this.key.equals(entry.key) && this.value.equals(entry.value);
            }
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }
    }

    /**
     * prevNode follows previous links, so iteration runs from tail toward head; nextNode follows
     * next links and moves a removed stop entry one step back toward the start.
     */
    public static final class DescendingIterator<K, V> extends util.collections.SafeIterableMap.ListIterator<K, V> {

        public DescendingIterator(Entry<K, V> end, Entry<K, V> cursor) {
            super(end, cursor);
        }

        @Override
        public final Entry<K, V> nextNode(Entry<K, V> node) {
            return node.next;
        }

        @Override
        public final Entry<K, V> prevNode(Entry<K, V> node) {
            return node.previous;
        }
    }

    /**
     * prevNode follows next links, so iteration runs from head toward tail; nextNode follows
     * previous links and moves a removed stop entry one step back toward the start.
     */
    public static final class AscendingIterator<K, V> extends util.collections.SafeIterableMap.ListIterator<K, V> {

        public AscendingIterator(Entry<K, V> end, Entry<K, V> cursor) {
            super(end, cursor);
        }

        @Override
        public final Entry<K, V> nextNode(Entry<K, V> node) {
            return node.previous;
        }

        @Override
        public final Entry<K, V> prevNode(Entry<K, V> node) {
            return node.next;
        }
    }

    /**
     * end holds the entry the next call returns and cursor the entry after which iteration stops;
     * hasNext is true while end is set.
     */
    public static abstract class ListIterator<K, V> extends util.collections.SafeIterableMap.SupportRemoveListener<K, V> implements Iterator {

        public Entry<K, V> end;
        public Entry<K, V> cursor;

        public ListIterator(Entry<K, V> end, Entry<K, V> cursor) {
            this.cursor = cursor;
            this.end = end;
        }

        @Override
        public final boolean hasNext() {
            return this.end != null;
        }

        public abstract Entry<K, V> nextNode(Entry<K, V> current);
        public abstract Entry<K, V> prevNode(Entry<K, V> current);

        @Override
        public final void onEntryRemoved(@NonNull Entry<K, V> entry) {
            Entry replacement = null;
            // When the entry to be returned next is also the stop entry and it is removed, both
            // fields clear and iteration ends.
            if(this.cursor == entry && entry == this.end) {
                this.end = null;
                this.cursor = null;
            }

            // A removed stop entry is replaced by its neighbour on the walked side; for example,
            // removing C from A, B, C makes B the last entry returned.
            if (this.cursor == entry) {
                this.cursor = this.nextNode(this.cursor);
            }

            // A removed current entry gives way to the entry after it; with A, B, C and end at A,
            // removing A makes the next call return B. If end already equals cursor, nothing
            // follows, so iteration ends.
            if (this.end == entry) {
                if (end != cursor && cursor != null) {
                    replacement = this.prevNode(this.end);
                }

                this.end = replacement;
            }

        }

        @Override
        public final Object next() {
            Entry result = this.end;
            Entry last = this.cursor;
            // end advances unless the returned entry was the stop entry, in which case end becomes
            // null.
            this.end = this.end != last && last != null?this.prevNode(this.end):null;
            return result;
        }
    }

    public abstract static class SupportRemoveListener<K, V> {
        public abstract void onEntryRemoved(@NonNull Entry<K, V> entry);
    }

    /**
     * An inner class, so it reads the map's current head; it follows next links live, so entries
     * appended during iteration are visited.
     */
    public final class IteratorWithAdditions extends SupportRemoveListener<K, V> implements Iterator {

        public Entry<K, V> cursor;
        public boolean beforeStart = true;

        @Override
        public final void onEntryRemoved(@NonNull Entry<K, V> removed) {
            // Stepping back to the predecessor makes the next call land on the entry after the
            // removed one; with no predecessor, beforeStart resets and iteration resumes from the
            // new head.
            if (removed == this.cursor) {
                this.cursor = this.cursor.previous;
                this.beforeStart = this.cursor == null;
            }
        }

        @Override
        public final boolean hasNext() {
            // Before the first call, this reports whether the map has any entry; after that,
            // whether the current entry has a successor.
            return this.beforeStart ? head != null : this.cursor != null && cursor.next != null;
        }

        @Override
        public final Object next() {
            if (this.beforeStart) {
                this.beforeStart = false;
                this.cursor = head;
            } else {
                this.cursor = this.cursor != null ? this.cursor.next : null;
            }
            return this.cursor;
        }
    }
}
