/*
 * Assembles SD-JWT text for tests. disclose encodes a disclosure array, keeps it, and returns its
 * SHA-256 digest for the caller to place in the payload. build then joins the header, the payload,
 * a fixed signature part and every kept disclosure. Disclosures accumulate in the instance, so
 * every disclose call for a token must run before its build. Each build of the same builder
 * carries all disclosures made so far.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.security.MessageDigest
import java.util.Base64

/**
 * Builds SD-JWT strings for tests: [disclose] makes a disclosure and returns the digest that stands
 * for it in `_sd` or in an array's `{"...": digest}`.
 */
class SdJwtBuilder {
    /**
     * Base64url disclosures in creation order. Its size also numbers the salts.
     */
    private val disclosures = mutableListOf<String>()

    /**
     * With a name the array is [salt, name, value], for object members. With null it is [salt,
     * value], the form for an array element referenced by {"...": digest}.
     */
    fun disclose(name: String?, value: JsonElement): String {
        val disclosure = buildJsonArray {
            // Salts are deterministic and distinct within one builder (salt0, salt1, …), so
            // repeated runs give identical tokens.
            add(JsonPrimitive("salt${disclosures.size}"))
            name?.let { add(JsonPrimitive(it)) }
            add(value)
        }
        val encoded = base64url(disclosure.toString().toByteArray())
        disclosures += encoded
        // The digest is taken over the ASCII of the encoded disclosure, not the raw JSON. Its 32
        // bytes encode to 43 base64url characters.
        return base64url(MessageDigest.getInstance("SHA-256").digest(encoded.toByteArray()))
    }

    /**
     * Result shape: header.payload.signature~d1~d2~, with a tilde after each disclosure. With no
     * disclosures the text ends in a single ~. No key-binding part is appended.
     */
    fun build(payload: JsonObject, header: JsonObject = buildJsonObject { put("alg", "ES256") }): String =
        "${base64url(header.toString().toByteArray())}.${base64url(payload.toString().toByteArray())}.c2ln~" +
            disclosures.joinToString("") { "$it~" }

    companion object {
        /**
         * URL-safe alphabet with the trailing = padding dropped.
         */
        fun base64url(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

        /**
         * An SD-JWT of type [vct] whose [claims] are all selectively disclosed.
         */
        fun sdJwt(vct: String, claims: Map<String, String>, plain: JsonObject = JsonObject(emptyMap())): String {
            // The buildJsonObject argument is evaluated before build runs, so every disclose call
            // inside it is registered in time to be appended.
            val builder = SdJwtBuilder()
            return builder.build(buildJsonObject {
                put("vct", vct)
                // Plain members stay in clear beside the _sd digests. A plain key named vct would
                // replace the one put above.
                plain.forEach { (key, value) -> put(key, value) }
                putJsonArray("_sd") { claims.forEach { (name, value) -> add(builder.disclose(name, JsonPrimitive(value))) } }
            })
        }
    }
}
