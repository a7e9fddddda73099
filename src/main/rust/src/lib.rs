//! The native DCQL engine behind the Kotlin bindings in `uniffi.heidi_dcql_rust`. This file is
//! the FFI edge: buffers, call status and the exported functions; the rules live in `dcql`.

mod dcql;
mod matcher;
mod wire;

use std::panic::{self, AssertUnwindSafe};
use std::sync::Arc;
use matcher::{ForeignMatcher, MatcherVTable};
use wire::{lower_all, CredentialQuery, CredentialSetOption, Lower, QueryMismatch, Reader, TrustedAuthority};

extern "C" {
    fn malloc(size: usize) -> *mut u8;
    fn free(ptr: *mut u8);
}

/// Bytes whose data is allocated with C malloc and released with C free by the side that
/// consumes them.
#[repr(C)]
pub struct RustBuffer {
    capacity: u64,
    len: u64,
    data: *mut u8,
}

impl RustBuffer {
    pub(crate) fn empty() -> RustBuffer {
        RustBuffer { capacity: 0, len: 0, data: std::ptr::null_mut() }
    }

    pub(crate) fn from_vec(bytes: Vec<u8>) -> RustBuffer {
        let capacity = bytes.len().max(1);
        // SAFETY: malloc gives capacity writable bytes (or null, which is checked), and the copy
        // stays within them.
        unsafe {
            let data = malloc(capacity);
            assert!(!data.is_null(), "out of memory");
            std::ptr::copy_nonoverlapping(bytes.as_ptr(), data, bytes.len());
            RustBuffer { capacity: capacity as u64, len: bytes.len() as u64, data }
        }
    }

    /// Takes the bytes out and frees the buffer.
    pub(crate) fn into_vec(self) -> Vec<u8> {
        if self.data.is_null() {
            return Vec::new();
        }
        // SAFETY: a buffer handed over holds len initialised bytes from malloc, owned by us now.
        unsafe {
            let bytes = std::slice::from_raw_parts(self.data, self.len as usize).to_vec();
            free(self.data);
            bytes
        }
    }
}

/// Code 0 success, 1 an error whose buffer holds the encoded error, 2 an unexpected error whose
/// buffer holds a UTF-8 message.
#[repr(C)]
pub struct RustCallStatus {
    pub(crate) code: i8,
    pub(crate) error_buf: RustBuffer,
}

enum Failure {
    Unexpected(String),
}

impl From<String> for Failure {
    fn from(message: String) -> Self {
        Failure::Unexpected(message)
    }
}

/// Runs [body], turning its failure or panic into the call status and [default].
fn call<T>(status: &mut RustCallStatus, default: T, body: impl FnOnce() -> Result<T, Failure>) -> T {
    let message = match panic::catch_unwind(AssertUnwindSafe(body)) {
        Ok(Ok(value)) => return value,
        Ok(Err(Failure::Unexpected(message))) => message,
        Err(panic) => match (panic.downcast_ref::<&str>(), panic.downcast_ref::<String>()) {
            (Some(message), _) => message.to_string(),
            (_, Some(message)) => message.clone(),
            _ => "panic in native code".to_string(),
        },
    };
    status.code = 2;
    status.error_buf = RustBuffer::from_vec(message.into_bytes());
    default
}

#[no_mangle]
pub extern "C" fn ffi_heidi_dcql_rust_uniffi_contract_version() -> u32 {
    26
}

// Each checksum names the API version these functions implement; the Kotlin side checks them when
// it loads the library.
#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_func_get_requested_attributes() -> u16 {
    37065
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_func_register_matcher() -> u16 {
    17897
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_func_select_credentials() -> u16 {
    44487
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_func_select_credentials_with_info() -> u16 {
    43647
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_kmppointer_as_selector() -> u16 {
    24100
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_possumexpression_as_json() -> u16 {
    52970
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_possumexpression_evaluate() -> u16 {
    62811
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_possumexpression_is_null() -> u16 {
    27308
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_possumexpression_is_truthy() -> u16 {
    53676
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_id() -> u16 {
    20732
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_matches() -> u16 {
    54376
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_query_type() -> u16 {
    57882
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_constructor_kmppointer_new() -> u16 {
    43298
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_checksum_constructor_possumexpression_from_str() -> u16 {
    37789
}

/// Selects from the query and credential strings, both consumed here; [lower] writes the result.
fn select(
    query: RustBuffer,
    credentials: RustBuffer,
    status: &mut RustCallStatus,
    lower: fn(Vec<CredentialSetOption>, Vec<QueryMismatch>) -> Vec<u8>,
) -> RustBuffer {
    call(status, RustBuffer::empty(), || {
        let (query, credentials) = (query.into_vec(), credentials.into_vec());
        let trusted = matcher::trusted();
        let (set_options, mismatches) =
            dcql::select(&Reader::lift_all(&query)?, &Reader::lift_all::<Vec<String>>(&credentials)?, &trusted);
        Ok(RustBuffer::from_vec(lower(set_options, mismatches)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_func_select_credentials(
    query: RustBuffer,
    credentials: RustBuffer,
    status: &mut RustCallStatus,
) -> RustBuffer {
    select(query, credentials, status, |set_options, _| lower_all(&set_options))
}

/// A DcqlMatchResponse: the set options, then the mismatches.
#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_func_select_credentials_with_info(
    query: RustBuffer,
    credentials: RustBuffer,
    status: &mut RustCallStatus,
) -> RustBuffer {
    select(query, credentials, status, |set_options, mismatches| {
        let mut response = lower_all(&set_options);
        mismatches.lower(&mut response);
        response
    })
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_func_get_requested_attributes(
    credential_query: RustBuffer,
    credential: RustBuffer,
    status: &mut RustCallStatus,
) -> RustBuffer {
    call(status, RustBuffer::empty(), || {
        let (credential_query, credential) = (credential_query.into_vec(), credential.into_vec());
        let credential_query: CredentialQuery = Reader::lift_all(&credential_query)?;
        let attributes = dcql::requested_attributes(&credential_query, &Reader::lift_all(&credential)?, &matcher::trusted());
        Ok(RustBuffer::from_vec(lower_all(&attributes)))
    })
}


/// Kept from the first call, made when the Kotlin side loads the library.
#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_init_callback_vtable_trustedauthoritymatcher(vtable: &MatcherVTable) {
    matcher::init_vtable(*vtable);
}

/// [matcher] is the handle of a Kotlin TrustedAuthorityMatcher.
#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_func_register_matcher(matcher: u64, status: &mut RustCallStatus) {
    call(status, (), || Ok(matcher::register(ForeignMatcher::new(matcher))?))
}

// A TrustedAuthorityMatcherImpl holds a pointer from Arc::into_raw; its calls borrow it.

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_clone_trustedauthoritymatcher(
    ptr: *const ForeignMatcher,
    _status: &mut RustCallStatus,
) -> *const ForeignMatcher {
    // SAFETY: ptr is a live pointer from Arc::into_raw.
    unsafe { Arc::increment_strong_count(ptr) };
    ptr
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_free_trustedauthoritymatcher(ptr: *const ForeignMatcher, _status: &mut RustCallStatus) {
    // SAFETY: ptr is a live pointer from Arc::into_raw, whose reference is given up here.
    drop(unsafe { Arc::from_raw(ptr) });
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_id(
    ptr: *const ForeignMatcher,
    status: &mut RustCallStatus,
) -> RustBuffer {
    // SAFETY: ptr is a live pointer from Arc::into_raw.
    let matcher = unsafe { &*ptr };
    call(status, RustBuffer::empty(), || Ok(RustBuffer::from_vec(matcher.id()?.into_bytes())))
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_matches(
    ptr: *const ForeignMatcher,
    value: RustBuffer,
    trusted_authority: RustBuffer,
    status: &mut RustCallStatus,
) -> RustBuffer {
    // SAFETY: ptr is a live pointer from Arc::into_raw.
    let matcher = unsafe { &*ptr };
    call(status, RustBuffer::empty(), || {
        let (value, trusted_authority) = (value.into_vec(), trusted_authority.into_vec());
        let trusted_authority: TrustedAuthority = Reader::lift_all(&trusted_authority)?;
        Ok(RustBuffer::from_vec(lower_all(&matcher.matches(&Reader::lift_all(&value)?, &trusted_authority)?)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_query_type(
    ptr: *const ForeignMatcher,
    status: &mut RustCallStatus,
) -> RustBuffer {
    // SAFETY: ptr is a live pointer from Arc::into_raw.
    let matcher = unsafe { &*ptr };
    call(status, RustBuffer::empty(), || Ok(RustBuffer::from_vec(lower_all(&matcher.query_type()?))))
}
