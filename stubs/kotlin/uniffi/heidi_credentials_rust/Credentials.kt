// Stand-in for the credentials component's parsed credential payloads and their wire converters.
package uniffi.heidi_credentials_rust

import kotlinx.serialization.Serializable
import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.heidi_util_rust.Value
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * Each payload holds its credential's original text and its claims; the names of the text fields
 * differ from type to type, so the JSON form tells them apart.
 */
@Serializable
data class SdJwtRust(val originalJwt: String, val claims: Value)

@Serializable
data class MdocRust(val originalMdoc: String, val docType: String, val claims: Value)

@Serializable
data class BbsRust(val originalBbs: String, val claims: Value)

@Serializable
data class W3cSdJwt(val originalSdJwt: String, val claims: Value)

@Serializable
data class W3cVerifiableCredential(val originalVc: String, val claims: Value)

/**
 * A payload crosses as its original text then its claims.
 */
private class TextAndClaimsConverter<T>(
    private val make: (String, Value) -> T,
    private val text: (T) -> String,
    private val claims: (T) -> Value,
) : FfiConverterRustBuffer<T> {
    override fun read(buf: ByteBuffer) = make(FfiConverterString.read(buf), FfiConverterTypeValue.read(buf))
    override fun allocationSize(value: T) =
        FfiConverterString.allocationSize(text(value)) + FfiConverterTypeValue.allocationSize(claims(value))
    override fun write(value: T, buf: ByteBuffer) {
        FfiConverterString.write(text(value), buf)
        FfiConverterTypeValue.write(claims(value), buf)
    }
}

object FfiConverterTypeSdJwtRust : FfiConverterRustBuffer<SdJwtRust>
    by TextAndClaimsConverter(::SdJwtRust, SdJwtRust::originalJwt, SdJwtRust::claims)

object FfiConverterTypeBbsRust : FfiConverterRustBuffer<BbsRust>
    by TextAndClaimsConverter(::BbsRust, BbsRust::originalBbs, BbsRust::claims)

object FfiConverterTypeW3CSdJwt : FfiConverterRustBuffer<W3cSdJwt>
    by TextAndClaimsConverter(::W3cSdJwt, W3cSdJwt::originalSdJwt, W3cSdJwt::claims)

object FfiConverterTypeW3CVerifiableCredential : FfiConverterRustBuffer<W3cVerifiableCredential>
    by TextAndClaimsConverter(::W3cVerifiableCredential, W3cVerifiableCredential::originalVc, W3cVerifiableCredential::claims)

/**
 * The original text, the doc type, then the claims.
 */
object FfiConverterTypeMdocRust : FfiConverterRustBuffer<MdocRust> {
    override fun read(buf: ByteBuffer) =
        MdocRust(FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterTypeValue.read(buf))
    override fun allocationSize(value: MdocRust) = FfiConverterString.allocationSize(value.originalMdoc) +
        FfiConverterString.allocationSize(value.docType) + FfiConverterTypeValue.allocationSize(value.claims)
    override fun write(value: MdocRust, buf: ByteBuffer) {
        FfiConverterString.write(value.originalMdoc, buf)
        FfiConverterString.write(value.docType, buf)
        FfiConverterTypeValue.write(value.claims, buf)
    }
}
