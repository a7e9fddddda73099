package uniffi.heidi_dcql_rust

/**
 * An object holding native memory that [destroy] releases.
 */
public interface Disposable {
    fun destroy()
}
