// Stand-in for the maker's com.universal.core.retrofit2.SpecialRetrofitMap: a map for Retrofit's @QueryMap
// that sends a key once per value (?a=1&a=2), which a plain Map<String, List<String>> can't.
package com.universal.core.retrofit2

class SpecialRetrofitMap(private val source: Map<String, List<String>>) : AbstractMap<String, String>() {

    private val pairs: List<Map.Entry<String, String>> =
        source.flatMap { (key, list) -> list.map { java.util.AbstractMap.SimpleImmutableEntry(key, it) } }

    // Retrofit walks entrySet(), so each (key, value) pair is its own entry, keys repeating.
    override val entries: Set<Map.Entry<String, String>> = object : AbstractSet<Map.Entry<String, String>>() {
        override val size get() = pairs.size
        override fun iterator() = pairs.iterator()
    }

    override fun get(key: String): String? = source[key]?.firstOrNull()

    override fun containsKey(key: String) = source.containsKey(key)
}
