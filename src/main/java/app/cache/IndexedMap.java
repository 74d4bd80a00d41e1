/*
 * Adds a HashMap from key to node on top of the parent's insertion-ordered list, so findNode,
 * contains and the duplicate check in putIfAbsent use a hash lookup instead of a list walk.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public class IndexedMap<K, V> extends IterableLinkedMap<K, V> {

    private HashMap<K, Node<K, V>> nodeIndex;

    {
        nodeIndex = new HashMap<>();
    }

    //Overrides -------------------------------------------------------

    @Override
    protected Node<K, V> findNode(K key) {
        return nodeIndex.get(key);
    }

    //Public ----------------------------------------------------------

    public boolean contains(K key) {
        return nodeIndex.containsKey(key);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }

        nodeIndex.put(key, appendNode(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        // Must run before the index entry is dropped, because the parent finds the node through
        // the overridden findNode, which reads nodeIndex.
        V value = super.remove(key);
        nodeIndex.remove(key);
        return value;
    }

    // Returns the entry preceding the one stored under the key, or null if the key is absent.
    public Map.Entry<K, V> getEntry(K key) {
        if (contains(key)) {
            return nodeIndex.get(key).prev;
        }

        return null;
    }
}
