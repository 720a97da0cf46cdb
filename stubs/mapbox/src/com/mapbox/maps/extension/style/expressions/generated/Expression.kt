// Stand-in for Mapbox Maps' style Expression (not served): an expression tree, e.g. ["coalesce", ["get",
// "name_en"], ["get", "name"]], kept as data for style layer properties.
package com.mapbox.maps.extension.style.expressions.generated

class Expression private constructor(val operator: String, val arguments: List<Any>) {

    fun toJson(): String = arguments.joinToString(",", "[\"$operator\",", "]") {
        when (it) {
            is String -> "\"" + it.replace("\"", "\\\"") + "\""
            is Expression -> it.toJson()
            else -> it.toString()
        }
    }

    override fun toString() = toJson()
    override fun equals(other: Any?) = other is Expression && other.operator == operator && other.arguments == arguments
    override fun hashCode() = operator.hashCode() * 31 + arguments.hashCode()

    companion object {
        @JvmStatic
        fun get(property: String) = Expression("get", listOf(property))

        @JvmStatic
        fun literal(value: Any) = Expression("literal", listOf(value))

        @JvmStatic
        fun coalesce(vararg expressions: Expression) = Expression("coalesce", expressions.toList())
    }
}
