/*
 * JNA structure that carries the matcher callback table handed to native code: one slot each for
 * id, matches and queryType, plus a free callback. The slots are nullable, so the table can be
 * built empty and filled in before registration.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Structure
import uniffi.runtime.UniffiCallbackInterfaceFree

/**
 * JNA lays the fields out in this order, which must match the native struct; reordering the names
 * puts each callback into the wrong slot.
 */
@Structure.FieldOrder("id", "matches", "queryType", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct constructor(
    @JvmField internal var `id`: UniffiCallbackInterfaceTrustedAuthorityMatcherMethod0? = null,
    @JvmField internal var `matches`: UniffiCallbackInterfaceTrustedAuthorityMatcherMethod1? = null,
    @JvmField internal var `queryType`: UniffiCallbackInterfaceTrustedAuthorityMatcherMethod2? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The Structure.ByValue marker makes JNA copy the whole table wherever this subtype is used,
     * whereas the base class is passed by reference.
     */
    internal class UniffiByValue(
        `id`: UniffiCallbackInterfaceTrustedAuthorityMatcherMethod0? = null,
        `matches`: UniffiCallbackInterfaceTrustedAuthorityMatcherMethod1? = null,
        `queryType`: UniffiCallbackInterfaceTrustedAuthorityMatcherMethod2? = null,
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct(`id`,`matches`,`queryType`,`uniffiFree`,), Structure.ByValue
}
