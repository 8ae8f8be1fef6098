/*
 * Holds the base URL of the point API, built only through Builder, whose build() throws
 * IllegalArgumentException when no URL was set.
 */
package app.points;

/**
 * Where the point API is reached.
 */
public final class PointClient {

    public final String baseUrl;

    private PointClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Set this public field before build(); the client copies it at construction.
         */
        public String baseUrl;

        public PointClient build() {
            if (baseUrl == null) {
                throw new IllegalArgumentException("Base URL not set");
            }
            return new PointClient(this);
        }
    }
}
