// A short example of the library: a wallet answers a verifier's DCQL query from its SD-JWT credentials.
import kotlinx.serialization.json.Json
import uniffi.heidi_dcql_rust.DcqlQuery
import uniffi.heidi_dcql_rust.DcqlQueryMismatch
import uniffi.heidi_dcql_rust.getRequestedAttributes
import uniffi.heidi_dcql_rust.selectCredentialsWithInfo

/**
 * The wallet's credentials, both issued by https://issuer.example with selectively disclosed claims:
 * a PID (vct urn:example:pid: given_name Ada, family_name Lovelace, birthdate 1815-12-10) and a
 * student card (vct urn:example:student: given_name Ada, university London).
 */
private val credentials = listOf(
    "eyJhbGciOiJFUzI1NiIsInR5cCI6ImRjK3NkLWp3dCJ9.eyJpc3MiOiJodHRwczovL2lzc3Vlci5leGFtcGxlIiwidmN0IjoidXJuOmV4YW1wbGU6cGlkIiwiX3NkIjpbIm0xLVZmS1JLbm9iNHprYlIwaTAxQUVPT2tCMEdsbGFJMmRlellnSngxekUiLCJWWTBxYWpZdWYzZC1NU2tZelhGS2UtLWo5OWJRQi1HakVfdl9Cc29ZY2RjIiwicmFIR1plQzJtSVIzVENxR29hSzBRbUVHM3p4QXdoZ0NhNXJmNDJlOHh5ayJdLCJfc2RfYWxnIjoic2hhLTI1NiJ9.c2lnbmF0dXJl~WyJwMCIsImdpdmVuX25hbWUiLCJBZGEiXQ~WyJwMSIsImZhbWlseV9uYW1lIiwiTG92ZWxhY2UiXQ~WyJwMiIsImJpcnRoZGF0ZSIsIjE4MTUtMTItMTAiXQ~",
    "eyJhbGciOiJFUzI1NiIsInR5cCI6ImRjK3NkLWp3dCJ9.eyJpc3MiOiJodHRwczovL2lzc3Vlci5leGFtcGxlIiwidmN0IjoidXJuOmV4YW1wbGU6c3R1ZGVudCIsIl9zZCI6WyI5MmRWZU9sOVg5bVFoM0VVRjQxSVJNZDJVb2YwUk1DX2l0eEk2czNZOS1ZIiwiQU1PLWpJeE5MWDlLSlR6ZlpRVGR5UmRyalhLQXB0YlVsVU5McDR2RUhoMCJdLCJfc2RfYWxnIjoic2hhLTI1NiJ9.c2lnbmF0dXJl~WyJzMCIsImdpdmVuX25hbWUiLCJBZGEiXQ~WyJzMSIsInVuaXZlcnNpdHkiLCJMb25kb24iXQ~",
)

private const val QUERY = """
{
  "credentials": [{
    "id": "pid",
    "format": "dc+sd-jwt",
    "meta": {"vct_values": ["urn:example:pid"]},
    "claims": [{"path": ["given_name"]}, {"path": ["family_name"]}]
  }]
}
"""

fun main() {
    val query = Json.decodeFromString<DcqlQuery>(QUERY)
    val response = selectCredentialsWithInfo(query, credentials)
    for (set in response.setOptions) {
        for (option in set.setOptions) {
            println("chosen: " + option.joinToString { "${it.id} (${it.options.size} credential)" })
        }
    }
    for (mismatch in response.mismatches) {
        if (mismatch is DcqlQueryMismatch.UnsatisfiedCredentialQuery) {
            println("not chosen for ${mismatch.queryId}: ${mismatch.reason}")
        }
    }
    val credential = response.setOptions[0].setOptions[0][0].options[0].credential
    println("requested attributes: " + Json.encodeToString(getRequestedAttributes(query.credentials!![0], credential)))
}
