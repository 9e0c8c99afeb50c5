/*
 * Interns strings so that equal keys share one instance. getOrAdd returns the stored string equal
 * to the key, or stores the given key and returns it. Entries live in a chained hash table whose
 * length starts at 16 and doubles on growth, so it is always a power of two; nothing removes
 * entries.
 */
package com.telnevia.album;

final class StringPool {

    Node[] nodes = new Node[16];
    int size;

    public String getOrAdd(String key) {
        // Null and empty keys are never stored; both return the empty literal.
        if (key == null || key.isEmpty()) return "";
        int hash = key.hashCode();
        // Folds the high 16 bits into the low ones, because the table index uses only the low bits
        // under the mask.
        hash = hash ^ hash >>> 16;
        String value = key;
        Node node = find(hash, value);
        if (node != null) {
            return node.key;
        }
        add(hash, key);
        return key;
    }

    private Node find(int hash, String key) {
        Node[] tab = nodes;
        for (Node first = tab[tab.length - 1 & hash]; first != null; first = first.next) {
            if (first.hash == hash && first.key.equals(key)) return first;
        }

        return null;
    }

    private void add(int hash, String key) {
        Node[] tab = nodes;
        int tabLength = tab.length;
        int idx;
        // Grows once size reaches three quarters of the length: with 16 slots, the 13th add sees
        // size 12 and the table doubles to 32.
        if (size >= (tabLength >> 2) * 3) {
            // 扩容
            Node[] newTab = new Node[tabLength << 1];
            int newTabSize = newTab.length;

            for (Node node : tab) {
                while (node != null) {
                    Node next = node.next;

                    // Each node is re-indexed by its stored hash and pushed onto the head of its
                    // new chain.
                    int newIdx = (newTabSize - 1) & node.hash;
                    node.next = newTab[newIdx];
                    newTab[newIdx] = node;

                    node = next;
                }
            }

            this.nodes = newTab;
            idx = (newTabSize - 1) & hash;
        } else {
            idx = (tabLength - 1) & hash;
        }
        tab = this.nodes;
        Node prev = tab[idx];
        tab[idx] = new Node(hash, key, prev);
        ++size;
    }

    private static class Node {
        final int hash;
        final String key;
        Node next;

        Node(int hash, String key, Node next) {
            this.hash = hash;
            this.key = key;
            this.next = next;
        }
    }
}
