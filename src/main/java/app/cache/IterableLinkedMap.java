/*
 * Keeps key-value entries in a doubly linked list in insertion order, with a running count and a
 * linear key search that subclasses can override. A key is stored once, since putIfAbsent appends
 * only when findNode misses. Each iterator the map hands out is registered in a weak map of
 * removal listeners. remove notifies them before it unlinks the node, while the node's links are
 * still intact, so an iterator can move off the node being removed.
 */
package app.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * List cell that is also the public Map.Entry; key and value are fixed, and only the prev and
     * next links change.
     */
    static class Node<K, V> implements Entry<K, V> {

        final K key;
        final V value;

        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        //Overrides ------------------------------------

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V o) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Node)) {
                return false;
            }

            final Node<?, ?> entry = (Node<?, ?>) obj;
            // Only another Node can be equal; key and value are both compared with equals, so
            // neither may be null here.
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }


    //region Iterator

    interface RemovalListener<K, V> {

        void onRemoved(Node<K, V> node);
    }

    /**
     * Walks from start to end inclusive, with the direction supplied by stepForward and stepBack;
     * next holds the node to return next and end the last node to return.
     */
    private abstract static class LinkedIterator<K, V> implements Iterator<Entry<K, V>>, RemovalListener<K, V> {

        Node<K, V> next;
        Node<K, V> end;

        LinkedIterator(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            next = start;
        }

        abstract Node<K, V> stepBack(Node<K, V> current);

        abstract Node<K, V> stepForward(Node<K, V> current);

        private Node<K, V> computeNext() {
            // Stops once the node just reached is end; an empty list gives end null and so no
            // successor. For A, B, C ascending, next goes A to B to C, then null after C is
            // returned.
            return (next != end && end != null) ? stepForward(next) : null;
        }

        @Override
        public void onRemoved(Node<K, V> node) {
            // Removing the only node still ahead leaves nothing to visit.
            if (end == node && node == next) {
                end = next = null;
            }

            // Removing the last node pulls the bound back one step; with next at B in A, B, C,
            // removing C makes B the last node returned.
            if (end == node) {
                end = stepBack(end);
            }

            // Advances past the removed node through its still intact link.
            if (next == node) {
                next = computeNext();
            }
        }

        @Override
        public Entry<K, V> next() {
            Node<K, V> result = next;
            next = computeNext();
            return result;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }
    }

    /**
     * Walks head to tail; end is fixed at creation, so nodes appended later are not visited.
     */
    static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> stepBack(Node<K, V> current) {
            return current.prev;
        }

        @Override
        Node<K, V> stepForward(Node<K, V> current) {
            return current.next;
        }
    }

    /**
     * Same logic with the links swapped, walking tail to head; here stepBack moves toward the
     * tail.
     */
    private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> stepBack(Node<K, V> current) {
            return current.next;
        }

        @Override
        Node<K, V> stepForward(Node<K, V> current) {
            return current.prev;
        }
    }

    /**
     * Unbounded iterator that reads head and the next links live, so it also sees nodes appended
     * after it was made; current is the node last returned.
     */
    private class ForwardIterator implements Iterator<Entry<K, V>>, RemovalListener<K, V> {

        private Node<K, V> current;
        private boolean atStart = true;

        @Override
        public void onRemoved(Node<K, V> node) {
            if (node == current) {
                // Steps back to the predecessor so the following next() lands on the removed
                // node's successor; with no predecessor it restarts at head, which remove then
                // sets to that successor.
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public Entry<K, V> next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }

            return current;
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }

            return current != null && current.next != null;
        }

    }
    //endregion

    Node<K, V> head;
    private Node<K, V> tail;

    // Live iterators, told about removals so they stay valid
    private WeakHashMap<RemovalListener<K, V>, Boolean> removalListeners = new WeakHashMap<>();
    private int count = 0;

    protected Node<K, V> findNode(K key) {
        Node<K, V> current = head;
        while (current != null) {
            if (current.key.equals(key)) {
                break;
            }

            current = current.next;
        }
        return current;
    }

    protected Node<K, V> appendNode(K key, V value) {
        Node<K, V> result = new Node<>(key, value);
        count++;

        Node<K, V> tail = this.tail;
        if (tail == null) {
            head = this.tail = result;
        } else {
            tail.next = result;
            result.prev = tail;
            this.tail = result;
        }
        return result;
    }

    //Public ---------------------------------------

    public Entry<K, V> first() {
        return head;
    }

    public Entry<K, V> last() {
        return tail;
    }

    /**
     * Keeps an existing value and returns it; only a missed key appends at the tail and returns
     * null.
     */
    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }

        appendNode(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }
        count--;

        // Order matters: running these steps after the unlink would leave iterators reading
        // cleared links.
        if (!removalListeners.isEmpty()) {
            for (RemovalListener<K, V> key1 : removalListeners.keySet()) {
                key1.onRemoved(node);
            }
        }

        // A missing predecessor means the node was head; a missing successor means it was tail.
        Node<K, V> previous = node.prev;
        if (previous != null) {
            previous.next = node.next;
        } else {
            head = node.next;
        }


        Node<K, V> next = node.next;
        if (next != null) {
            next.prev = previous;
        } else {
            tail = previous;
        }

        node.next = node.prev = null;
        return node.value;
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        Iterator<Entry<K, V>> iterator = new AscendingIterator<>(head, tail);
        removalListeners.put((RemovalListener<K, V>) iterator, false);
        return iterator;
    }

    public Iterator<Entry<K, V>> descendingIterator() {
        Iterator<Entry<K, V>> iterator = new DescendingIterator<>(tail, head);
        removalListeners.put((RemovalListener<K, V>) iterator, false);
        return iterator;
    }

    public IterableLinkedMap<K, V>.ForwardIterator createIterator() {
        @SuppressWarnings("unchecked")
        ForwardIterator iterator = new ForwardIterator();
        removalListeners.put((RemovalListener<K, V>) iterator, false);
        return iterator;
    }

    //Object ---------------------------------------

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof IterableLinkedMap)) {
            return false;
        }

        IterableLinkedMap<?, ?> map = (IterableLinkedMap<?, ?>) o;
        // Equal sizes are required first; entries are then compared pairwise in order, so the same
        // pairs in another order are not equal.
        if (size() != map.size()) {
            return false;
        }

        Iterator<Entry<K, V>> i1 = iterator();
        Iterator<?> i2 = map.iterator();
        while (i1.hasNext() && i2.hasNext()) {
            Entry<K, V> e1 = i1.next();
            Object e2 = i2.next();
            if ((e1 == null && e2 != null)
                    || (e1 != null && !e1.equals(e2))) {
                return false;
            }
        }

        return !(i1.hasNext() || i2.hasNext());
    }

    @Override
    public int hashCode() {
        // Sum of entry hashes; it ignores order, which still agrees with the order-sensitive
        // equals.
        int h = 0;
        for (Entry<K, V> entry : this) {
            h += entry.hashCode();
        }
        return h;
    }

    //Additional ------------------------------------

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[");
        Iterator<Entry<K, V>> current = iterator();
        while (current.hasNext()) {
            result.append(current.next().toString());
            if (current.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
}
