//! The buffer layout shared with the Kotlin FfiConverter* files: big-endian numbers, strings and
//! sequences behind an i32 count, optionals behind an i8 flag, enums behind an i32 tag from 1.

use credentials::{Credential, Kind};
use serde_json::{Map, Number, Value};

pub type Result<T> = std::result::Result<T, String>;

pub struct Reader<'a> {
    data: &'a [u8],
}

impl<'a> Reader<'a> {
    pub fn new(data: &'a [u8]) -> Self {
        Reader { data }
    }

    fn take<const N: usize>(&mut self) -> Result<[u8; N]> {
        Ok(self.bytes(N)?.try_into().unwrap())
    }

    fn bytes(&mut self, count: usize) -> Result<&'a [u8]> {
        if self.data.len() < count {
            return Err("buffer too short".to_string());
        }
        let (head, rest) = self.data.split_at(count);
        self.data = rest;
        Ok(head)
    }

    pub fn lift<T: Lift>(&mut self) -> Result<T> {
        T::lift(self)
    }

    /// Reads a whole buffer as one value.
    pub fn lift_all<T: Lift>(data: &'a [u8]) -> Result<T> {
        let mut reader = Reader::new(data);
        let value = reader.lift()?;
        match reader.data.is_empty() {
            true => Ok(value),
            false => Err("junk remaining in buffer".to_string()),
        }
    }

    fn tag(&mut self) -> Result<i32> {
        self.lift()
    }
}

fn invalid_tag(kind: &str, tag: i32) -> String {
    "invalid ".to_string() + kind + " tag " + &tag.to_string()
}

pub trait Lift: Sized {
    fn lift(r: &mut Reader) -> Result<Self>;
}

pub trait Lower {
    fn lower(&self, buf: &mut Vec<u8>);
}

/// Writes a whole value into a new buffer.
pub fn lower_all<T: Lower + ?Sized>(value: &T) -> Vec<u8> {
    let mut buf = Vec::new();
    value.lower(&mut buf);
    buf
}

impl Lift for i8 {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(i8::from_be_bytes(r.take()?))
    }
}

impl Lift for i32 {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(i32::from_be_bytes(r.take()?))
    }
}

impl Lower for i32 {
    fn lower(&self, buf: &mut Vec<u8>) {
        buf.extend(self.to_be_bytes())
    }
}

impl Lift for bool {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(r.lift::<i8>()? != 0)
    }
}

impl Lower for bool {
    fn lower(&self, buf: &mut Vec<u8>) {
        buf.push(*self as u8)
    }
}

impl Lift for String {
    fn lift(r: &mut Reader) -> Result<Self> {
        let len = usize::try_from(r.lift::<i32>()?).map_err(|e| e.to_string())?;
        String::from_utf8(r.bytes(len)?.to_vec()).map_err(|e| e.to_string())
    }
}

impl Lower for String {
    fn lower(&self, buf: &mut Vec<u8>) {
        (self.len() as i32).lower(buf);
        buf.extend(self.as_bytes())
    }
}

impl<T: Lift> Lift for Option<T> {
    fn lift(r: &mut Reader) -> Result<Self> {
        match r.lift::<i8>()? {
            0 => Ok(None),
            _ => r.lift().map(Some),
        }
    }
}

impl<T: Lower> Lower for Option<T> {
    fn lower(&self, buf: &mut Vec<u8>) {
        match self {
            None => buf.push(0),
            Some(value) => {
                buf.push(1);
                value.lower(buf)
            }
        }
    }
}

impl<T: Lift> Lift for Vec<T> {
    fn lift(r: &mut Reader) -> Result<Self> {
        let count = r.lift::<i32>()?;
        (0..count).map(|_| r.lift()).collect()
    }
}

impl<T: Lower> Lower for [T] {
    fn lower(&self, buf: &mut Vec<u8>) {
        (self.len() as i32).lower(buf);
        self.iter().for_each(|item| item.lower(buf))
    }
}

impl<T: Lower> Lower for Vec<T> {
    fn lower(&self, buf: &mut Vec<u8>) {
        self.as_slice().lower(buf)
    }
}

/// Tags: 1 null, 2 boolean, 3 integer (i64), 4 decimal (f64), 5 string, 6 array, 7 object as a
/// count of key and value pairs.
impl Lift for Value {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(match r.tag()? {
            1 => Value::Null,
            2 => Value::Bool(r.lift()?),
            3 => Value::from(i64::from_be_bytes(r.take()?)),
            4 => Number::from_f64(f64::from_be_bytes(r.take()?)).map_or(Value::Null, Value::Number),
            5 => Value::String(r.lift()?),
            6 => Value::Array(r.lift()?),
            7 => {
                let mut map = Map::new();
                for _ in 0..r.lift::<i32>()? {
                    map.insert(r.lift()?, r.lift()?);
                }
                Value::Object(map)
            }
            tag => return Err(invalid_tag("Value", tag)),
        })
    }
}

impl Lower for Value {
    fn lower(&self, buf: &mut Vec<u8>) {
        match self {
            Value::Null => 1.lower(buf),
            Value::Bool(value) => {
                2.lower(buf);
                value.lower(buf)
            }
            Value::Number(number) => match number.as_i64() {
                Some(integer) => {
                    3.lower(buf);
                    buf.extend(integer.to_be_bytes())
                }
                None => {
                    4.lower(buf);
                    buf.extend(number.as_f64().unwrap_or(f64::NAN).to_be_bytes())
                }
            },
            Value::String(text) => {
                5.lower(buf);
                text.lower(buf)
            }
            Value::Array(items) => {
                6.lower(buf);
                items.lower(buf)
            }
            Value::Object(map) => {
                7.lower(buf);
                (map.len() as i32).lower(buf);
                for (key, value) in map {
                    key.lower(buf);
                    value.lower(buf)
                }
            }
        }
    }
}

/// The variant tag, the original text, the doc type of an mdoc, then the claims.
impl Lift for Credential {
    fn lift(r: &mut Reader) -> Result<Self> {
        let kind = match r.tag()? {
            1 => Kind::SdJwt,
            2 => Kind::Mdoc,
            3 => Kind::Bbs,
            4 => Kind::W3cSdJwt,
            5 => Kind::W3cVc,
            tag => return Err(invalid_tag("Credential", tag)),
        };
        let original = r.lift()?;
        let doc_type = match kind {
            Kind::Mdoc => Some(r.lift()?),
            _ => None,
        };
        Ok(Credential { kind, original, doc_type, claims: r.lift()? })
    }
}

impl Lower for Credential {
    fn lower(&self, buf: &mut Vec<u8>) {
        (self.kind as i32).lower(buf);
        self.original.lower(buf);
        if let Some(doc_type) = &self.doc_type {
            doc_type.lower(buf)
        }
        self.claims.lower(buf)
    }
}

pub struct DcqlQuery {
    pub credentials: Option<Vec<CredentialQuery>>,
    pub credential_sets: Option<Vec<CredentialSetQuery>>,
}

impl Lift for DcqlQuery {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(DcqlQuery { credentials: r.lift()?, credential_sets: r.lift()? })
    }
}

pub struct CredentialQuery {
    pub id: String,
    pub format: String,
    pub meta: Option<Meta>,
    pub trusted_authorities: Option<Vec<TrustedAuthority>>,
    pub claims: Option<Vec<ClaimsQuery>>,
    pub claim_sets: Option<Vec<Vec<String>>>,
}

/// `multiple` and `require_cryptographic_holder_binding` are read past; selection does not use them.
impl Lift for CredentialQuery {
    fn lift(r: &mut Reader) -> Result<Self> {
        let id = r.lift()?;
        let format = r.lift()?;
        r.lift::<Option<bool>>()?;
        let meta = r.lift()?;
        let trusted_authorities = r.lift()?;
        r.lift::<Option<bool>>()?;
        Ok(CredentialQuery { id, format, meta, trusted_authorities, claims: r.lift()?, claim_sets: r.lift()? })
    }
}

pub enum Meta {
    IsoMdoc(String),
    SdjwtVc(Vec<String>),
    W3c(Vec<String>),
    LdpVc(Vec<Vec<String>>),
}

impl Lift for Meta {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(match r.tag()? {
            1 => Meta::IsoMdoc(r.lift()?),
            2 => Meta::SdjwtVc(r.lift()?),
            3 => Meta::W3c(r.lift()?),
            4 => Meta::LdpVc(r.lift()?),
            tag => return Err(invalid_tag("Meta", tag)),
        })
    }
}

#[derive(Clone)]
pub struct TrustedAuthority {
    pub type_: String,
    pub values: Vec<String>,
}

impl Lift for TrustedAuthority {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(TrustedAuthority { type_: r.lift()?, values: r.lift()? })
    }
}

impl Lower for TrustedAuthority {
    fn lower(&self, buf: &mut Vec<u8>) {
        self.type_.lower(buf);
        self.values.lower(buf)
    }
}

#[derive(Clone)]
pub struct ClaimsQuery {
    pub id: Option<String>,
    pub path: Vec<PathPart>,
    pub values: Option<Vec<Value>>,
}

impl Lift for ClaimsQuery {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(ClaimsQuery { id: r.lift()?, path: r.lift()?, values: r.lift()? })
    }
}

impl Lower for ClaimsQuery {
    fn lower(&self, buf: &mut Vec<u8>) {
        self.id.lower(buf);
        self.path.lower(buf);
        self.values.lower(buf)
    }
}

/// A claims path element: 1 an object member, 2 an array index (i64), 3 every array element.
#[derive(Clone)]
pub enum PathPart {
    Key(String),
    Index(u64),
    All,
}

impl Lift for PathPart {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(match r.tag()? {
            1 => PathPart::Key(r.lift()?),
            2 => PathPart::Index(u64::from_be_bytes(r.take()?)),
            3 => PathPart::All,
            tag => return Err(invalid_tag("PointerPart", tag)),
        })
    }
}

impl Lower for PathPart {
    fn lower(&self, buf: &mut Vec<u8>) {
        match self {
            PathPart::Key(key) => {
                1.lower(buf);
                key.lower(buf)
            }
            PathPart::Index(index) => {
                2.lower(buf);
                buf.extend(index.to_be_bytes())
            }
            PathPart::All => 3.lower(buf),
        }
    }
}

pub struct CredentialSetQuery {
    pub options: Vec<Vec<String>>,
    pub required: bool,
    pub purpose: Option<Value>,
}

impl Lift for CredentialSetQuery {
    fn lift(r: &mut Reader) -> Result<Self> {
        Ok(CredentialSetQuery { options: r.lift()?, required: r.lift()?, purpose: r.lift()? })
    }
}

pub struct CredentialSetOption {
    pub purpose: Option<String>,
    pub set_options: Vec<Vec<SetOption>>,
}

impl Lower for CredentialSetOption {
    fn lower(&self, buf: &mut Vec<u8>) {
        self.purpose.lower(buf);
        self.set_options.lower(buf)
    }
}

#[derive(Clone)]
pub struct SetOption {
    pub id: String,
    pub options: Vec<Disclosure>,
}

impl Lower for SetOption {
    fn lower(&self, buf: &mut Vec<u8>) {
        self.id.lower(buf);
        self.options.lower(buf)
    }
}

#[derive(Clone)]
pub struct Disclosure {
    pub credential: Credential,
    pub claims_queries: Vec<ClaimsQuery>,
}

impl Lower for Disclosure {
    fn lower(&self, buf: &mut Vec<u8>) {
        self.credential.lower(buf);
        self.claims_queries.lower(buf)
    }
}

pub enum QueryMismatch {
    CredentialQueryNotFound(String),
    UnsatisfiedCredentialQuery { query_id: String, credential: Credential, reason: CredentialMismatch },
}

impl Lower for QueryMismatch {
    fn lower(&self, buf: &mut Vec<u8>) {
        match self {
            QueryMismatch::CredentialQueryNotFound(id) => {
                1.lower(buf);
                id.lower(buf)
            }
            QueryMismatch::UnsatisfiedCredentialQuery { query_id, credential, reason } => {
                2.lower(buf);
                query_id.lower(buf);
                credential.lower(buf);
                reason.lower(buf)
            }
        }
    }
}

/// Why a credential fails a credential query. `Meta` carries the tag of the kind's meta mismatch
/// (1 SdJwtMeta to 5 LdpMeta) and the tag of the mismatch enum's entry.
pub enum CredentialMismatch {
    Meta { kind: i32, mismatch: i32 },
    ExpectedFormat(String),
    SomeCredentialQueriesDoNotHaveAnId,
    UnsatisfiedClaimQueries(Vec<ClaimMismatch>),
    UnstatisfiedTrustedAuthority(Vec<TrustedAuthority>),
}

impl Lower for CredentialMismatch {
    fn lower(&self, buf: &mut Vec<u8>) {
        match self {
            CredentialMismatch::Meta { kind, mismatch } => {
                kind.lower(buf);
                mismatch.lower(buf)
            }
            CredentialMismatch::ExpectedFormat(format) => {
                6.lower(buf);
                format.lower(buf)
            }
            CredentialMismatch::SomeCredentialQueriesDoNotHaveAnId => 7.lower(buf),
            CredentialMismatch::UnsatisfiedClaimQueries(claims) => {
                8.lower(buf);
                claims.lower(buf)
            }
            CredentialMismatch::UnstatisfiedTrustedAuthority(authorities) => {
                9.lower(buf);
                authorities.lower(buf)
            }
        }
    }
}

pub enum ClaimMismatch {
    ClaimQueryPath { id: Option<String>, path: Vec<PathPart> },
    ClaimQueryValues { id: Option<String>, path: Vec<PathPart>, actual: Value, values: Vec<Value> },
}

impl Lower for ClaimMismatch {
    fn lower(&self, buf: &mut Vec<u8>) {
        match self {
            ClaimMismatch::ClaimQueryPath { id, path } => {
                1.lower(buf);
                id.lower(buf);
                path.lower(buf)
            }
            ClaimMismatch::ClaimQueryValues { id, path, actual, values } => {
                2.lower(buf);
                id.lower(buf);
                path.lower(buf);
                actual.lower(buf);
                values.lower(buf)
            }
        }
    }
}
