package request;

/**
 * Which environment the partner content requests go to.
 */
public final class RequestConfig {

    public static final class Builder {
        public boolean staging;
    }

    public final boolean stagingEnv;

    public RequestConfig(Builder builder) {
        this.stagingEnv = builder.staging;
    }
}
