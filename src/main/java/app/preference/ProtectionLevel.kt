package app.preference

/**
 * Protection level for sensitive data.
 */
enum class ProtectionLevel {
    /**
     * Plain text storage.
     */
    PLAIN,

    /**
     * Hashed storage.
     */
    HASHED,

    /**
     * Encrypted storage.
     */
    ENCRYPTED,
}
