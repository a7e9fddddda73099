// Stand-in for the util component's accessors on Value.
package ch.ubique.heidi.util.extensions

import uniffi.heidi_util_rust.Value

/**
 * The member [key] of an object, null for a missing member or a value that is no object.
 */
operator fun Value.get(key: String): Value? = (this as? Value.Object)?.v1?.get(key)

/**
 * The text of a string, null for any other value.
 */
fun Value?.asString(): String? = (this as? Value.String)?.v1
