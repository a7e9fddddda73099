package uniffi.heidi_dcql_rust

/**
 * @suppress
 */
public inline fun<T: Disposable?, R> T.use(block: (T) -> R) =
    try {
        block(this)
    } finally {
        // Errors from destroy are swallowed so they never replace the block's result or exception;
        // a null receiver skips destroy.
        try {
            // N.B. our implementation is on the nullable type `Disposable?`.
            this?.destroy()
        } catch (e: Throwable) {
            // swallow
        }
    }
