package jp.co.valvilio.sdtd.analytics;

/**
 * The analytics collector's answer to a batch; a successful answer is all the sender needs.
 */
public final class CpkgResponse {
}
