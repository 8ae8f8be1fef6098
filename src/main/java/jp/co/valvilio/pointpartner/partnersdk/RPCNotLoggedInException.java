package jp.co.valvilio.pointpartner.partnersdk;

import errors.BaseException;

/**
 * Thrown by {@link RPCManager#getPointInformation(RPCPointRequest.OnPointListener)} and related
 * calls when the user is not logged in.
 */
public class RPCNotLoggedInException extends BaseException {
}
