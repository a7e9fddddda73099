//! The DCQL rules: which credentials answer which credential query, and why the others do not.

use crate::wire::{
    ClaimMismatch, ClaimsQuery, CredentialMismatch, CredentialQuery, CredentialSetOption, DcqlQuery, Disclosure, Meta,
    PathPart, QueryMismatch, SetOption, TrustedAuthority,
};
use credentials::{Credential, Kind};
use serde_json::{Map, Value};

/// Whether a trusted authority vouches for a credential.
pub type Trusted<'a> = &'a dyn Fn(&Credential, &TrustedAuthority) -> bool;

/// The credential set options the query can be answered with, and every mismatch found on the way.
/// Credential strings the parser cannot read are skipped.
pub fn select(query: &DcqlQuery, texts: &[String], trusted: Trusted) -> (Vec<CredentialSetOption>, Vec<QueryMismatch>) {
    let credentials: Vec<Credential> = texts.iter().filter_map(|text| credentials::parse(text)).collect();
    let queries = query.credentials.as_deref().unwrap_or_default();
    let mut mismatches = Vec::new();
    let mut answers: Vec<SetOption> = Vec::new();
    for query in queries {
        let mut options = Vec::new();
        for credential in &credentials {
            match match_credential(query, credential, trusted) {
                Ok(claims_queries) => options.push(Disclosure { credential: credential.clone(), claims_queries }),
                Err(reason) => mismatches.push(QueryMismatch::UnsatisfiedCredentialQuery {
                    query_id: query.id.clone(),
                    credential: credential.clone(),
                    reason,
                }),
            }
        }
        answers.push(SetOption { id: query.id.clone(), options });
    }
    let answered = |id: &String| answers.iter().find(|answer| &answer.id == id && !answer.options.is_empty()).cloned();
    let Some(sets) = &query.credential_sets else {
        let set_options = match queries.iter().map(|query| answered(&query.id)).collect() {
            Some(option) => Vec::from([CredentialSetOption { purpose: None, set_options: Vec::from([option]) }]),
            None => Vec::new(),
        };
        return (set_options, mismatches);
    };
    let mut set_options = Vec::new();
    let mut required_unsatisfied = false;
    for set in sets {
        let mut satisfiable = Vec::new();
        for option in &set.options {
            let mut chosen = Vec::new();
            for id in option {
                if !queries.iter().any(|query| &query.id == id) {
                    mismatches.push(QueryMismatch::CredentialQueryNotFound(id.clone()));
                }
                chosen.extend(answered(id));
            }
            if chosen.len() == option.len() {
                satisfiable.push(chosen);
            }
        }
        if !satisfiable.is_empty() {
            let purpose = set.purpose.as_ref().and_then(Value::as_str).map(str::to_string);
            set_options.push(CredentialSetOption { purpose, set_options: satisfiable });
        } else if set.required {
            required_unsatisfied = true;
        }
    }
    if required_unsatisfied {
        set_options.clear();
    }
    (set_options, mismatches)
}

/// The claims of [credential] that [query] asks for, nested as in the credential; Null when the
/// credential does not answer the query.
pub fn requested_attributes(query: &CredentialQuery, credential: &Credential, trusted: Trusted) -> Value {
    let Ok(claims_queries) = match_credential(query, credential, trusted) else {
        return Value::Null;
    };
    let mut attributes = Value::Object(Map::new());
    for claims_query in claims_queries {
        if let Some(projection) = project(&credential.claims, &claims_query.path) {
            merge(&mut attributes, projection);
        }
    }
    attributes
}

/// The claims queries [credential] is to disclose for [query], checked in the order: format, meta,
/// trusted authorities, claims.
fn match_credential(
    query: &CredentialQuery,
    credential: &Credential,
    trusted: Trusted,
) -> Result<Vec<ClaimsQuery>, CredentialMismatch> {
    let format = match credential.kind {
        Kind::SdJwt => "dc+sd-jwt",
        Kind::Mdoc => "mso_mdoc",
        Kind::W3cSdJwt => "vc+sd-jwt",
        Kind::W3cVc => "ldp_vc",
        Kind::Bbs => "",
    };
    if format.is_empty() || query.format != format {
        return Err(CredentialMismatch::ExpectedFormat(query.format.clone()));
    }
    if let Some(meta) = &query.meta {
        check_meta(meta, credential)?;
    }
    if let Some(authorities) = &query.trusted_authorities {
        if !authorities.iter().any(|authority| trusted(credential, authority)) {
            return Err(CredentialMismatch::UnstatisfiedTrustedAuthority(authorities.clone()));
        }
    }
    let Some(claims) = &query.claims else {
        return Ok(Vec::new());
    };
    let failures: Vec<ClaimMismatch> =
        claims.iter().filter_map(|claims_query| check_claim(claims_query, &credential.claims).err()).collect();
    let Some(claim_sets) = &query.claim_sets else {
        return match failures.is_empty() {
            true => Ok(claims.clone()),
            false => Err(CredentialMismatch::UnsatisfiedClaimQueries(failures)),
        };
    };
    if claims.iter().any(|claims_query| claims_query.id.is_none()) {
        return Err(CredentialMismatch::SomeCredentialQueriesDoNotHaveAnId);
    }
    // As DcqlClaimQueryResolver: the first set whose claims all hold wins; unknown ids are dropped.
    claim_sets
        .iter()
        .map(|set| -> Vec<ClaimsQuery> {
            set.iter().filter_map(|id| claims.iter().find(|claims_query| claims_query.id.as_ref() == Some(id))).cloned().collect()
        })
        .find(|chosen| chosen.iter().all(|claims_query| check_claim(claims_query, &credential.claims).is_ok()))
        .ok_or(CredentialMismatch::UnsatisfiedClaimQueries(failures))
}

fn check_meta(meta: &Meta, credential: &Credential) -> Result<(), CredentialMismatch> {
    let types: Vec<&str> = match credential.claims.get("type") {
        Some(Value::String(single)) => Vec::from([single.as_str()]),
        Some(Value::Array(types)) => types.iter().filter_map(Value::as_str).collect(),
        _ => Vec::new(),
    };
    // The meta mismatch of each kind: (its tag, the tag of its INVALID_META entry).
    let (kind, invalid) = match credential.kind {
        Kind::SdJwt => (1, 2),
        Kind::Mdoc => (2, 2),
        Kind::Bbs => (3, 1),
        Kind::W3cSdJwt => (4, 1),
        Kind::W3cVc => (5, 1),
    };
    let (holds, mismatch) = match (meta, credential.kind) {
        (Meta::SdjwtVc(vct_values), Kind::SdJwt) => {
            let vct = credential.claims.get("vct").and_then(Value::as_str);
            (vct_values.iter().any(|value| Some(value.as_str()) == vct), 1)
        }
        (Meta::IsoMdoc(doctype_value), Kind::Mdoc) => (credential.doc_type.as_ref() == Some(doctype_value), 1),
        (Meta::W3c(credential_types), Kind::W3cSdJwt) => (credential_types.iter().any(|t| types.contains(&t.as_str())), 1),
        (Meta::LdpVc(type_values), Kind::W3cVc) => {
            (type_values.iter().any(|set| set.iter().all(|t| types.contains(&t.as_str()))), 2)
        }
        _ => (false, invalid),
    };
    match holds {
        true => Ok(()),
        false => Err(CredentialMismatch::Meta { kind, mismatch }),
    }
}

/// The values a claims path selects: a key an object member, an index an array element, null
/// every element of an array.
fn resolve<'a>(path: &[PathPart], claims: &'a Value) -> Vec<&'a Value> {
    let mut selected = Vec::from([claims]);
    for part in path {
        selected = selected
            .into_iter()
            .flat_map(|value| match (part, value) {
                (PathPart::Key(key), Value::Object(map)) => map.get(key).into_iter().collect(),
                (PathPart::Index(index), Value::Array(items)) => items.get(*index as usize).into_iter().collect(),
                (PathPart::All, Value::Array(items)) => items.iter().collect(),
                _ => Vec::new(),
            })
            .collect();
    }
    selected
}

fn check_claim(claims_query: &ClaimsQuery, claims: &Value) -> Result<(), ClaimMismatch> {
    let (id, path) = (claims_query.id.clone(), claims_query.path.clone());
    let found = resolve(&claims_query.path, claims);
    if found.is_empty() {
        return Err(ClaimMismatch::ClaimQueryPath { id, path });
    }
    if let Some(values) = &claims_query.values {
        if let Some(actual) = found.into_iter().find(|value| !values.contains(value)) {
            return Err(ClaimMismatch::ClaimQueryValues { id, path, actual: actual.clone(), values: values.clone() });
        }
    }
    Ok(())
}

/// The part of [value] a claims path selects, nested as in [value]; an index keeps its position.
fn project(value: &Value, path: &[PathPart]) -> Option<Value> {
    let Some((part, rest)) = path.split_first() else {
        return Some(value.clone());
    };
    match (part, value) {
        (PathPart::Key(key), Value::Object(map)) => {
            let mut projection = Map::new();
            projection.insert(key.clone(), project(map.get(key)?, rest)?);
            Some(Value::Object(projection))
        }
        (PathPart::Index(index), Value::Array(items)) => {
            let mut projection = Vec::new();
            projection.resize(*index as usize, Value::Null);
            projection.push(project(items.get(*index as usize)?, rest)?);
            Some(Value::Array(projection))
        }
        (PathPart::All, Value::Array(items)) => {
            Some(Value::Array(items.iter().map(|item| project(item, rest).unwrap_or(Value::Null)).collect()))
        }
        _ => None,
    }
}

/// Merges one projection into another; a null never replaces what is there.
fn merge(into: &mut Value, from: Value) {
    match (into, from) {
        (_, Value::Null) => {}
        (Value::Object(into), Value::Object(from)) => {
            for (key, value) in from {
                match into.get_mut(&key) {
                    Some(slot) => merge(slot, value),
                    None => {
                        into.insert(key, value);
                    }
                }
            }
        }
        (Value::Array(into), Value::Array(from)) => {
            for (index, value) in from.into_iter().enumerate() {
                match into.get_mut(index) {
                    Some(slot) => merge(slot, value),
                    None => into.push(value),
                }
            }
        }
        (slot, value) => *slot = value,
    }
}
