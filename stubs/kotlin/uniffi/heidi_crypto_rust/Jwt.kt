// Stand-in for the crypto component's readers of a JWT's JOSE header.
package uniffi.heidi_crypto_rust

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.security.cert.CertificateFactory
import java.util.Base64

/**
 * A certificate of a JWT's x5c chain; [authorityKeyIdentifier] is the keyIdentifier of its
 * Authority Key Identifier extension in base64url without padding, null without one.
 */
data class X509Certificate(val authorityKeyIdentifier: String?)

/**
 * The `kid` of the JOSE header, the first dot-separated part of [jwt].
 */
fun getKidFromJwt(jwt: String): String? = joseHeader(jwt)?.get("kid")?.jsonPrimitive?.contentOrNull

/**
 * The certificates of the JOSE header's `x5c` chain, null when there is none.
 */
fun getX509FromJwt(jwt: String): List<X509Certificate>? {
    val chain = joseHeader(jwt)?.get("x5c") as? JsonArray ?: return null
    val factory = CertificateFactory.getInstance("X.509")
    return chain.map {
        val der = Base64.getDecoder().decode(it.jsonPrimitive.content)
        val cert = factory.generateCertificate(der.inputStream()) as java.security.cert.X509Certificate
        X509Certificate(authorityKeyIdentifier(cert.getExtensionValue("2.5.29.35")))
    }
}

private fun joseHeader(jwt: String): JsonObject? = runCatching {
    Json.parseToJsonElement(Base64.getUrlDecoder().decode(jwt.substringBefore('.')).decodeToString()).jsonObject
}.getOrNull()

/**
 * [extension] is an OCTET STRING holding SEQUENCE { [0] keyIdentifier, ... } in DER.
 */
private fun authorityKeyIdentifier(extension: ByteArray?): String? {
    val der = extension ?: return null
    var pos = 0
    fun readHeader(): Pair<Int, Int> {
        val tag = der[pos++].toInt() and 0xff
        var len = der[pos++].toInt() and 0xff
        if (len > 0x7f) {
            val count = len and 0x7f
            len = 0
            repeat(count) { len = (len shl 8) or (der[pos++].toInt() and 0xff) }
        }
        return tag to len
    }
    readHeader()
    val (_, sequenceLength) = readHeader()
    if (sequenceLength == 0) return null
    val (tag, len) = readHeader()
    if (tag != 0x80) return null
    return Base64.getUrlEncoder().withoutPadding().encodeToString(der.copyOfRange(pos, pos + len))
}
