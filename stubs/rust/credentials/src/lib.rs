// Stand-in for the credentials component's parsers: reads credential strings into their claims.
use serde_cbor::Value as Cbor;
use serde_json::{Map, Number, Value};
use sha2::{Digest, Sha256};
use std::collections::HashMap;

/// The kinds of credential; the numbers are the tags of the Kotlin `Credential` variants.
#[derive(Clone, Copy)]
pub enum Kind {
    SdJwt = 1,
    Mdoc = 2,
    Bbs = 3,
    W3cSdJwt = 4,
    W3cVc = 5,
}

/// A parsed credential: its kind, the text it was read from, the doc type of an mdoc, and its
/// claims as JSON.
#[derive(Clone)]
pub struct Credential {
    pub kind: Kind,
    pub original: String,
    pub doc_type: Option<String>,
    pub claims: Value,
}

/// Reads a credential string: a W3C VC as JSON text, an SD-JWT, or an mdoc as base64url CBOR; None
/// when it is none of these.
pub fn parse(text: &str) -> Option<Credential> {
    parse_w3c_vc(text).or_else(|| parse_sd_jwt(text)).or_else(|| parse_mdoc(text))
}

/// A JSON object with `@context` and `type`; its claims are the whole object.
fn parse_w3c_vc(text: &str) -> Option<Credential> {
    let claims: Value = serde_json::from_str(text).ok()?;
    claims.get("@context")?;
    claims.get("type")?;
    Some(Credential { kind: Kind::W3cVc, original: text.to_string(), doc_type: None, claims })
}

/// A document `{"docType", "issuerSigned": {"nameSpaces": {ns: [#6.24(bstr .cbor item)]}}}` whose
/// items hold `elementIdentifier` and `elementValue`; its claims are `{ns: {element: value}}`.
fn parse_mdoc(text: &str) -> Option<Credential> {
    let document: Cbor = serde_cbor::from_slice(&base64url(text)?).ok()?;
    let member = |value: &Cbor, key: &str| match value {
        Cbor::Map(map) => map.get(&Cbor::Text(key.to_string())).cloned(),
        _ => None,
    };
    let Some(Cbor::Text(doc_type)) = member(&document, "docType") else {
        return None;
    };
    let Some(Cbor::Map(name_spaces)) = member(&member(&document, "issuerSigned")?, "nameSpaces") else {
        return None;
    };
    let mut claims = Map::new();
    for (name_space, items) in name_spaces {
        let Cbor::Array(items) = items else {
            return None;
        };
        let mut elements = Map::new();
        for item in items {
            // The tag 24 is read past; its byte string holds the item's CBOR.
            let item: Cbor = match item {
                Cbor::Bytes(bytes) => serde_cbor::from_slice(&bytes).ok()?,
                other => other,
            };
            let Some(Cbor::Text(identifier)) = member(&item, "elementIdentifier") else {
                return None;
            };
            elements.insert(identifier, cbor_to_json(member(&item, "elementValue")?));
        }
        claims.insert(cbor_key(name_space), Value::Object(elements));
    }
    Some(Credential { kind: Kind::Mdoc, original: text.to_string(), doc_type: Some(doc_type), claims: Value::Object(claims) })
}

/// Byte strings become base64url text; tags, such as those of dates, are read past.
fn cbor_to_json(value: Cbor) -> Value {
    match value {
        Cbor::Bool(value) => Value::Bool(value),
        Cbor::Integer(value) => i64::try_from(value).map_or_else(|_| Value::from(value as f64), Value::from),
        Cbor::Float(value) => Number::from_f64(value).map_or(Value::Null, Value::Number),
        Cbor::Bytes(bytes) => Value::String(base64::encode_config(bytes, base64::URL_SAFE_NO_PAD)),
        Cbor::Text(text) => Value::String(text),
        Cbor::Array(items) => Value::Array(items.into_iter().map(cbor_to_json).collect()),
        Cbor::Map(map) => Value::Object(map.into_iter().map(|(key, value)| (cbor_key(key), cbor_to_json(value))).collect()),
        Cbor::Tag(_, value) => cbor_to_json(*value),
        _ => Value::Null,
    }
}

fn cbor_key(key: Cbor) -> String {
    match key {
        Cbor::Text(text) => text,
        other => cbor_to_json(other).to_string(),
    }
}

fn base64url(text: &str) -> Option<Vec<u8>> {
    base64::decode_config(text.trim_end_matches('='), base64::URL_SAFE_NO_PAD).ok()
}

/// `<issuer-jwt>~<disclosure>~...~[key-binding-jwt]`: the issuer payload with each digest replaced
/// by the disclosure whose base64url SHA-256 it is. A payload with `@context` is a W3C credential.
fn parse_sd_jwt(text: &str) -> Option<Credential> {
    let mut parts = text.split('~');
    let payload = parts.next()?.split('.').nth(1)?;
    let payload: Value = serde_json::from_slice(&base64url(payload)?).ok()?;
    if !payload.is_object() {
        return None;
    }
    let mut disclosures = HashMap::new();
    for disclosure in parts.filter(|part| !part.is_empty() && !part.contains('.')) {
        let content: Value = serde_json::from_slice(&base64url(disclosure)?).ok()?;
        let digest = base64::encode_config(Sha256::digest(disclosure.as_bytes()), base64::URL_SAFE_NO_PAD);
        disclosures.insert(digest, content);
    }
    let claims = disclose(payload, &disclosures);
    let kind = if claims.get("@context").is_some() { Kind::W3cSdJwt } else { Kind::SdJwt };
    Some(Credential { kind, original: text.to_string(), doc_type: None, claims })
}

/// Replaces the `_sd` digests of objects by their `[salt, name, value]` disclosures and the
/// `{"...": digest}` array entries by their `[salt, value]` ones; undisclosed digests are dropped.
fn disclose(value: Value, disclosures: &HashMap<String, Value>) -> Value {
    let find = |digest: &Value| digest.as_str().and_then(|digest| disclosures.get(digest)).and_then(Value::as_array);
    match value {
        Value::Object(map) => {
            let mut claims = Map::new();
            for (key, value) in map {
                match key.as_str() {
                    "_sd" => {
                        for disclosure in value.as_array().into_iter().flatten().filter_map(find) {
                            if let [_, Value::String(name), value] = disclosure.as_slice() {
                                claims.insert(name.clone(), disclose(value.clone(), disclosures));
                            }
                        }
                    }
                    "_sd_alg" => {}
                    _ => {
                        claims.insert(key, disclose(value, disclosures));
                    }
                }
            }
            Value::Object(claims)
        }
        Value::Array(items) => Value::Array(
            items
                .into_iter()
                .filter_map(|item| match item.as_object().filter(|entry| entry.len() == 1).and_then(|entry| entry.get("...")) {
                    Some(digest) => match find(digest)?.as_slice() {
                        [_, value] => Some(disclose(value.clone(), disclosures)),
                        _ => None,
                    },
                    None => Some(disclose(item, disclosures)),
                })
                .collect(),
        ),
        other => other,
    }
}
