//! The native DCQL engine behind the Kotlin bindings in `uniffi.heidi_dcql_rust`. This file is
//! the FFI edge: buffers, call status and the exported functions; the rules live in `dcql`.

mod dcql;
mod expression;
mod matcher;
mod wire;

use std::panic::{self, AssertUnwindSafe};
use std::sync::Arc;
use expression::PossumExpression;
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
            if data.is_null() {
                std::alloc::handle_alloc_error(std::alloc::Layout::array::<u8>(capacity).unwrap());
            }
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
    /// Status 1, with the encoded error.
    Error(Vec<u8>),
    /// Status 2, with a message.
    Unexpected(String),
}

impl From<String> for Failure {
    fn from(message: String) -> Self {
        Failure::Unexpected(message)
    }
}

/// Runs [body], turning its failure or panic into the call status and [default].
fn call<T>(status: &mut RustCallStatus, default: T, body: impl FnOnce() -> Result<T, Failure>) -> T {
    let (code, error) = match panic::catch_unwind(AssertUnwindSafe(body)) {
        Ok(Ok(value)) => return value,
        Ok(Err(Failure::Error(error))) => (1, error),
        Ok(Err(Failure::Unexpected(message))) => (2, message.into_bytes()),
        Err(panic) => match (panic.downcast_ref::<&str>(), panic.downcast_ref::<String>()) {
            (Some(message), _) => (2, message.as_bytes().to_vec()),
            (_, Some(message)) => (2, message.clone().into_bytes()),
            _ => (2, b"panic in native code".to_vec()),
        },
    };
    status.code = code;
    status.error_buf = RustBuffer::from_vec(error);
    default
}

// Native objects cross as pointers from Arc::into_raw: clone adds a reference, free gives one up,
// and method calls borrow the pointer.

fn clone_arc<T>(ptr: *const T) -> *const T {
    // SAFETY: ptr is a live pointer from Arc::into_raw.
    unsafe { Arc::increment_strong_count(ptr) };
    ptr
}

fn free_arc<T>(ptr: *const T) {
    // SAFETY: ptr is a live pointer from Arc::into_raw, whose reference is given up here.
    drop(unsafe { Arc::from_raw(ptr) });
}

fn borrow_arc<'a, T>(ptr: *const T) -> &'a T {
    // SAFETY: ptr is a live pointer from Arc::into_raw, kept alive by the caller for the call.
    unsafe { &*ptr }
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

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_clone_trustedauthoritymatcher(
    ptr: *const ForeignMatcher,
    _status: &mut RustCallStatus,
) -> *const ForeignMatcher {
    clone_arc(ptr)
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_free_trustedauthoritymatcher(ptr: *const ForeignMatcher, _status: &mut RustCallStatus) {
    free_arc(ptr)
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_id(
    ptr: *const ForeignMatcher,
    status: &mut RustCallStatus,
) -> RustBuffer {
    let matcher = borrow_arc(ptr);
    call(status, RustBuffer::empty(), || Ok(RustBuffer::from_vec(matcher.id()?.into_bytes())))
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_matches(
    ptr: *const ForeignMatcher,
    value: RustBuffer,
    trusted_authority: RustBuffer,
    status: &mut RustCallStatus,
) -> RustBuffer {
    let matcher = borrow_arc(ptr);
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
    let matcher = borrow_arc(ptr);
    call(status, RustBuffer::empty(), || Ok(RustBuffer::from_vec(lower_all(&matcher.query_type()?))))
}

/// A native claims pointer. Nothing creates one yet, so the Kotlin side can only clone one it was
/// handed.
pub struct KmpPointer;

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_clone_kmppointer(ptr: *const KmpPointer, _status: &mut RustCallStatus) -> *const KmpPointer {
    clone_arc(ptr)
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_clone_possumexpression(
    ptr: *const PossumExpression,
    _status: &mut RustCallStatus,
) -> *const PossumExpression {
    clone_arc(ptr)
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_free_possumexpression(ptr: *const PossumExpression, _status: &mut RustCallStatus) {
    free_arc(ptr)
}

/// Text that does not parse gives the error ParseException.Invalid (tag 1).
#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_constructor_possumexpression_from_str(
    text: RustBuffer,
    status: &mut RustCallStatus,
) -> *const PossumExpression {
    call(status, std::ptr::null(), || {
        let text = String::from_utf8(text.into_vec()).map_err(|e| e.to_string())?;
        let expression = PossumExpression::parse(&text).map_err(|_| Failure::Error(lower_all(&1)))?;
        Ok(Arc::into_raw(Arc::new(expression)))
    })
}

/// A failed evaluation gives the error ExpressionException, as its UTF-8 message.
#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_possumexpression_evaluate(
    ptr: *const PossumExpression,
    data: RustBuffer,
    status: &mut RustCallStatus,
) -> *const PossumExpression {
    let expression = borrow_arc(ptr);
    call(status, std::ptr::null(), || {
        let data = String::from_utf8(data.into_vec()).map_err(|e| e.to_string())?;
        let value = expression.evaluate(&data).map_err(|message| Failure::Error(message.into_bytes()))?;
        Ok(Arc::into_raw(Arc::new(value)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_possumexpression_as_json(
    ptr: *const PossumExpression,
    status: &mut RustCallStatus,
) -> RustBuffer {
    let expression = borrow_arc(ptr);
    call(status, RustBuffer::empty(), || Ok(RustBuffer::from_vec(lower_all(&expression.as_json()))))
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_possumexpression_is_null(ptr: *const PossumExpression, _status: &mut RustCallStatus) -> i8 {
    borrow_arc(ptr).is_null() as i8
}

#[no_mangle]
pub extern "C" fn uniffi_heidi_dcql_rust_fn_method_possumexpression_is_truthy(
    ptr: *const PossumExpression,
    _status: &mut RustCallStatus,
) -> i8 {
    borrow_arc(ptr).is_truthy() as i8
}
