/*
 * Immutable value holding one cached token: its id, the token, extra token data and an expiry time
 * in epoch milliseconds. Equality and hashing use only tokenId and token, so two records that
 * differ only in tokenData or validUntil are equal.
 */
package jp.co.valvilio.sdtd.user.tokendb;

import java.util.Objects;

public final class TokenData {
    private final String tokenId;
    private final String token;
    private final String tokenData;
    private final long validUntil;

    public TokenData(final String tokenId, final String token,
                     final String tokenData, final long validUntil) {
        // Null strings are rejected here with a NullPointerException naming the field; validUntil
        // is a primitive and needs no check.
        Objects.requireNonNull(tokenId, "tokenId");
        Objects.requireNonNull(token, "token");
        Objects.requireNonNull(tokenData, "tokenData");

        this.tokenId = tokenId;
        this.token = token;
        this.tokenData = tokenData;
        this.validUntil = validUntil;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenData)) {
            return false;
        }
        TokenData other = (TokenData) obj;
        if (!token.equals(other.token)) {
            return false;
        }
        if (!tokenId.equals(other.tokenId)) {
            return false;
        }
        return true;
    }

    public String getToken() {
        return token;
    }

    public String getTokenData() {
        return tokenData;
    }

    public String getTokenId() {
        return tokenId;
    }

    public long getValidUntil() {
        return validUntil;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Example: a tokenId hash of 2 and a token hash of 5 give 31 * 2 + 5 = 67, and int
        // overflow just wraps. It uses the same two fields as equals, so equal objects share a
        // hash.
        int result = prime * tokenId.hashCode();
        result += token.hashCode();
        return result;
    }

    /**
     * Indicates whether the token contained in this object is expired or not.
     *
     * @return true if the token is expired, false otherwise.
     */
    public boolean isExpired() {
        // Expiry is inclusive: with validUntil 1000 and the clock at exactly 1000 ms, the token
        // counts as expired.
        return System.currentTimeMillis() >= validUntil;
    }

    @Override
    public String toString() {
        // Produces text such as TokenData{tokenId='a', token='b', tokenData='c', validUntil=5},
        // with the token value written out as is.
        final StringBuilder builder = new StringBuilder();
        builder.append("TokenData{tokenId=");
        builder.append('\'');
        builder.append(tokenId);
        builder.append('\'');
        builder.append(", token=");
        builder.append('\'');
        builder.append(token);
        builder.append('\'');
        builder.append(", tokenData=");
        builder.append('\'');
        builder.append(tokenData);
        builder.append('\'');
        builder.append(", validUntil=");
        builder.append(validUntil);
        builder.append('}');
        return builder.toString();
    }
}
