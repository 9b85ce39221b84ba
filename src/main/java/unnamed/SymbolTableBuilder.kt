/*
 * Builds a Huffman code table by repeatedly merging the two lightest partial tables and prefixing
 * their codes.
 */
package unnamed

import java.util.PriorityQueue

class SymbolTableBuilder {

    // Huffman code table: symbols[i] has weight weights[i]; of the two lightest nodes the first taken gets "0"
    fun build(symbols: List<Char>, weights: List<Int>): Map<Char, String> {
        // Each entry pairs a total weight with codes for the symbols under that subtree.
        val queue = PriorityQueue<Pair<Int, Map<Char, String>>>(compareBy { it.first })
        symbols.forEachIndexed { i, symbol -> queue.add(weights[i] to mapOf(symbol to "")) }
        while (queue.size > 1) {
            val zero = queue.poll()
            val one = queue.poll()
            // With weights a=1, b=2, c=4: a and b merge into 3 with {a=0, b=1}, then 3 and 4 give
            // {a=00, b=01, c=1}.
            queue.add(zero.first + one.first to zero.second.mapValues { "0" + it.value } + one.second.mapValues { "1" + it.value })
        }
        // A single symbol keeps the empty code.
        return queue.poll().second.toSortedMap()
    }
}
