// Stand-in for the credentials component's parsers: reads credential strings into their claims.
use serde_json::{Map, Value};
use sha2::{Digest, Sha256};
use std::collections::HashMap;

/// The kinds of credential; the numbers are the tags of the Kotlin `Credential` variants.
#[derive(Clone, Copy, PartialEq, Debug)]
pub enum Kind {
    SdJwt = 1,
    Mdoc = 2,
    Bbs = 3,
    W3cSdJwt = 4,
    W3cVc = 5,
}

/// A parsed credential: its kind, the text it was read from, the doc type of an mdoc, and its
/// claims as JSON.
#[derive(Clone, Debug)]
pub struct Credential {
    pub kind: Kind,
    pub original: String,
    pub doc_type: Option<String>,
    pub claims: Value,
}

/// Reads a credential string; None when it is no credential this parser knows.
pub fn parse(text: &str) -> Option<Credential> {
    parse_sd_jwt(text)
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
