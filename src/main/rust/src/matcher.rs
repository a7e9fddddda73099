//! Trusted authority matchers: Kotlin objects reached through the vtable the Kotlin side hands
//! over when it loads the library.

use crate::wire::{lower_all, Reader, TrustedAuthority};
use crate::{RustBuffer, RustCallStatus};
use credentials::Credential;
use std::sync::{Arc, Mutex, OnceLock};

/// The slots of a Kotlin TrustedAuthorityMatcher, in the order of the Kotlin vtable struct. Each
/// method slot takes the matcher's handle, writes its result into the out-return and reports in
/// the call status; `free` drops the handle.
#[repr(C)]
#[derive(Clone, Copy)]
pub struct MatcherVTable {
    id: extern "C" fn(u64, &mut RustBuffer, &mut RustCallStatus),
    matches: extern "C" fn(u64, RustBuffer, RustBuffer, &mut RustBuffer, &mut RustCallStatus),
    query_type: extern "C" fn(u64, &mut RustBuffer, &mut RustCallStatus),
    free: extern "C" fn(u64),
}

static VTABLE: OnceLock<MatcherVTable> = OnceLock::new();

/// The registered matchers with their ids, in the order of registration.
static MATCHERS: Mutex<Vec<(String, Arc<ForeignMatcher>)>> = Mutex::new(Vec::new());

pub fn init_vtable(vtable: MatcherVTable) {
    let _ = VTABLE.set(vtable);
}

fn vtable() -> Result<&'static MatcherVTable, String> {
    VTABLE.get().ok_or_else(|| "no TrustedAuthorityMatcher vtable".to_string())
}

/// A Kotlin matcher by its handle; dropping it frees the handle.
pub struct ForeignMatcher {
    handle: u64,
}

impl ForeignMatcher {
    pub fn new(handle: u64) -> Self {
        ForeignMatcher { handle }
    }

    /// Calls one slot; a failed call gives its message.
    fn call(slot: impl FnOnce(&mut RustBuffer, &mut RustCallStatus)) -> Result<Vec<u8>, String> {
        let mut out = RustBuffer::empty();
        let mut status = RustCallStatus { code: 0, error_buf: RustBuffer::empty() };
        slot(&mut out, &mut status);
        let result = out.into_vec();
        match status.code {
            0 => Ok(result),
            _ => Err(String::from_utf8_lossy(&status.error_buf.into_vec()).into_owned()),
        }
    }

    pub fn id(&self) -> Result<String, String> {
        let id = vtable()?.id;
        String::from_utf8(Self::call(|out, status| id(self.handle, out, status))?).map_err(|e| e.to_string())
    }

    /// The tag of a TrustedAuthorityQueryType entry.
    pub fn query_type(&self) -> Result<i32, String> {
        let query_type = vtable()?.query_type;
        Reader::lift_all(&Self::call(|out, status| query_type(self.handle, out, status))?)
    }

    pub fn matches(&self, credential: &Credential, authority: &TrustedAuthority) -> Result<Option<bool>, String> {
        let matches = vtable()?.matches;
        let (credential, authority) = (RustBuffer::from_vec(lower_all(credential)), RustBuffer::from_vec(lower_all(authority)));
        Reader::lift_all(&Self::call(|out, status| matches(self.handle, credential, authority, out, status))?)
    }
}

impl Drop for ForeignMatcher {
    fn drop(&mut self) {
        if let Ok(vtable) = vtable() {
            (vtable.free)(self.handle)
        }
    }
}

/// Adds [matcher], replacing an earlier one with the same id.
pub fn register(matcher: ForeignMatcher) -> Result<(), String> {
    let id = matcher.id()?;
    let matcher = Arc::new(matcher);
    let replaced = {
        let mut matchers = MATCHERS.lock().unwrap();
        match matchers.iter_mut().find(|(known, _)| known == &id) {
            Some(entry) => Some(std::mem::replace(&mut entry.1, matcher)),
            None => {
                matchers.push((id, matcher));
                None
            }
        }
    };
    drop(replaced);
    Ok(())
}

/// Whether a registered matcher whose query type fits the authority's type trusts the credential;
/// null and failed calls do not. Each matcher is asked its query type once, here.
pub fn trusted() -> impl Fn(&Credential, &TrustedAuthority) -> bool {
    let matchers: Vec<Arc<ForeignMatcher>> = MATCHERS.lock().unwrap().iter().map(|(_, matcher)| matcher.clone()).collect();
    let typed: Vec<(i32, Arc<ForeignMatcher>)> =
        matchers.into_iter().filter_map(|matcher| Some((matcher.query_type().ok()?, matcher))).collect();
    move |credential, authority| {
        let query_type = match authority.type_.as_str() {
            "aki" => 1,
            "etsi_tl" => 2,
            "openid_federation" => 3,
            "did" => 4,
            _ => 5,
        };
        typed.iter().any(|(matcher_type, matcher)| {
            *matcher_type == query_type && matcher.matches(credential, authority) == Ok(Some(true))
        })
    }
}
