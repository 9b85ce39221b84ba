/*
 * Run-length encodes text as character-count pairs and expands such pairs back.
 */
package unnamed

object RunLengthCodec {

    // Each run of one character becomes the character followed by the run's length
    fun compress(text: String): String =
        Regex("(?s)(.)\\1*").replace(text) { "${it.value[0]}${it.value.length}" }

    /**
     * Each non-digit followed by digits repeats that many times, so "a3b1" becomes "aaab".
     */
    fun decompress(text: String): String =
        Regex("(\\D)(\\d+)").replace(text) { it.groupValues[1].repeat(it.groupValues[2].toInt()) }
}
