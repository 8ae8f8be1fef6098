/*
 * Wraps another network and adds behaviour to each request sent through a(); the constructor used
 * sets the mode. Mode 0 attaches the logged-in user's token to AuthorizedRequest instances.
 * When such a request then fails with 401 or 403, mode 0 logs request and response details under
 * BaseAuthNetwork. Mode 1 logs every failed request, including its method and body length, under
 * RPCLogNetwork. In both modes the original error still reaches the caller, because rethrow passes
 * checked exceptions through unwrapped.
 */
package app.rpc2;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import jb.AuthorizedRequest;
import errors.AuthException;
import app.login.AuthSession;
import app.login.LoginServiceImpl;
import app.login.LoginSession;

import com.android.volley.NetworkResponse;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.toolbox.BasicNetwork;

public final class LoggingNetwork implements Network {
  public final Network delegate;
  /**
   * Set only by the constructors: 0 for token attaching with auth-failure logging, 1 for logging
   * every failure.
   */
  public final int mode;

  /**
   * Mode 1: failure logging only, with no token handling.
   */
  public LoggingNetwork(BasicNetwork delegate) {
    this.mode = 1;
    this.delegate = delegate;
  }

  /**
   * Mode 0: attaches tokens and logs auth failures.
   */
  public LoggingNetwork(Network delegate) {
    this.mode = 0;
    this.delegate = delegate;
  }

  /**
   * Returns the delegate's response for the request. Every Throwable, including VolleyError and
   * AuthFailureError, leaves through rethrow as the same object.
   */
  @Override
  public final NetworkResponse performRequest(Request request) {
    try {
      String empty = "";
      switch (mode) {
        case 0:
          {
            boolean auth = false;
            // Requests tagged user__ignoreAuthRequest skip token handling. Because auth then stays
            // false, their failures are never logged either.
            if (!"user__ignoreAuthRequest".equals(request.getTag())) {
              try {
                // False for requests that are not AuthorizedRequest, so only requests that
                // really carried a token qualify for auth-failure logging.
                boolean isAuthSet = attachAuthToken(request);
                auth = isAuthSet;
              } catch (AuthException e) {
                // attach auth token throws AuthException
                throw new AuthFailureError(e.getMessage(), e);
              }
            }
            boolean transparentAuth = auth;
            NetworkResponse result;
            try {
              NetworkResponse response = delegate.performRequest(request);
              result = response;
            } catch (VolleyError volleyError) {
              // A failed request that carried no token is rethrown at once, with no logging.
              if (!transparentAuth) {
                throw volleyError;
              }
              boolean authError;
              NetworkResponse networkResponse = volleyError.networkResponse;
              // Only a response status of 401 or 403 counts. An error with no networkResponse is
              // never treated as an auth failure.
              if (networkResponse == null || (networkResponse.statusCode != 401 && networkResponse.statusCode != 403)) {
                authError = false;
              } else {
                authError = true;
              }
              if (authError) {
                try {
                  // Builds the whole report as one string so it is written as a single log entry.
                  StringBuilder sb = new StringBuilder();
                  sb.append("Request fails with Auth-Error\n");
                  sb.append("--- REQUEST ---\n");
                  sb.append("Class:  ");
                  sb.append(request.getClass().getName());
                  sb.append("\n");
                  sb.append("Url:    ");
                  sb.append(request.getUrl());
                  sb.append("\n");
                  sb.append("Header: ");
                  // Only header names: the values carry the auth token
                  sb.append(request.getHeaders().keySet());
                  sb.append("\n");
                  sb.append("--- ERROR ---\n");
                  sb.append("Class:  ");
                  sb.append(volleyError.getClass().getName());
                  sb.append("\n");
                  sb.append("Message:");
                  sb.append(volleyError.getMessage());
                  if (volleyError.networkResponse != null) {
                    sb.append("\n");
                    sb.append("--- RESPONSE ---\n");
                    sb.append("Status: ");
                    sb.append(volleyError.networkResponse.statusCode);
                    sb.append("\n");
                    sb.append("Header: ");
                    // Response headers and body are logged in full. The body is decoded as UTF-8,
                    // and a null body appends the empty string.
                    sb.append(volleyError.networkResponse.headers);
                    sb.append("\n");
                    sb.append("Body:   ");
                    byte[] bodyBytes = volleyError.networkResponse.data;
                    String body = bodyBytes != null ? new String(bodyBytes, "UTF-8") : empty;
                    sb.append(body);
                  }
                  Log.e("BaseAuthNetwork", sb.toString());
                } catch (UnsupportedEncodingException | AuthFailureError e2) {
                }
              }
              // Reached whether logging ran, was skipped or failed, since the catch above swallows
              // its errors. The caller always gets the original VolleyError.
              throw volleyError;
            }
            return result;
          }
        default:
          try {
            // Mode 1 never touches tokens. It only watches for failures.
            return delegate.performRequest(request);
          } catch (VolleyError volleyError) {
            try {
              StringBuilder sb = new StringBuilder();
              sb.append("Network request failed\n");
              sb.append("-------------- REQUEST -------------\n");
              sb.append("Class:  ");
              sb.append(request.getClass().getName());
              sb.append("\n");
              sb.append("Type:   ");
              String methodName;
              // Maps Volley's request method constants to names, for example 1 to POST. Any value
              // outside -1..7 prints UNKNOWN.
              switch (request.getMethod()) {
                case -1:
                  methodName = "DEPRECATED_GET_OR_POST";
                  break;
                case 0:
                  methodName = "GET";
                  break;
                case 1:
                  methodName = "POST";
                  break;
                case 2:
                  methodName = "PUT";
                  break;
                case 3:
                  methodName = "DELETE";
                  break;
                case 4:
                  methodName = "HEAD";
                  break;
                case 5:
                  methodName = "OPTIONS";
                  break;
                case 6:
                  methodName = "TRACE";
                  break;
                case 7:
                  methodName = "PATCH";
                  break;
                default:
                  methodName = "UNKNOWN";
                  break;
              }
              sb.append(methodName);
              sb.append("\n");
              sb.append("Url:    ");
              sb.append(request.getUrl());
              sb.append("\n");
              sb.append("Header: ");
              // Only header names: the values may carry credentials
              sb.append(request.getHeaders().keySet());
              sb.append("\n");
              sb.append("Body: ");
              // Only the body length: the body may carry credentials or personal data. A null body
              // counts as 0.
              sb.append(request.getBody() == null ? 0 : request.getBody().length);
              sb.append("\n");
              sb.append("-------------- ERROR ---------------\n");
              sb.append("Class:  ");
              sb.append(volleyError.getClass().getName());
              sb.append("\n");
              sb.append("Message:");
              sb.append(volleyError.getMessage());
              if (volleyError.networkResponse != null) {
                sb.append("\n");
                sb.append("------------- RESPONSE -------------\n");
                sb.append("Status: ");
                sb.append(volleyError.networkResponse.statusCode);
                sb.append("\n");
                sb.append("Header: ");
                sb.append(volleyError.networkResponse.headers);
                sb.append("\n");
                sb.append("Body:   ");
                byte[] bodyBytes = volleyError.networkResponse.data;
                String body = bodyBytes != null ? new String(bodyBytes, "UTF-8") : empty;
                sb.append(body);
              }
              // Logged at warning level, while mode 0 logs auth failures at error level.
              Log.w("RPCLogNetwork", sb.toString());
            } catch (UnsupportedEncodingException e2) {
              // If decoding fails, the report is dropped but the original error is still rethrown
              // below.
              Log.e("RPCLogNetwork", "Unable to log network error", e2);
            }
            throw volleyError;
          }
      }
    } catch (Throwable th) {
      // rethrow is generic, so this compiles without a throws clause for checked exceptions. The
      // same instance is thrown, not wrapped.
      throw rethrow(th);
    }
  }

  /**
   * Returns true only after setting a token. For an AuthorizedRequest with no logged-in user it
   * throws AuthException before any token is fetched.
   */
  public final boolean attachAuthToken(Request cancellableRequest) throws VolleyError, AuthException {
    if (!(cancellableRequest instanceof AuthorizedRequest)) {
      return false;
    }
    AuthSession service = LoginSession.instance.getService();
    if (!LoginSession.instance.isLoggedIn()) {
      throw new AuthException("Not logged in.");
    }
    // The token comes from authRequest() on the session's service. The service must be a
    // LoginServiceImpl, or this cast fails.
    String token = ((LoginServiceImpl) service).authRequest().token;
    ((AuthorizedRequest) cancellableRequest).setToken(token);
    return true;
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable is thrown as is. The
    // RuntimeException return type is never produced; it only lets callers write throw
    // rethrow(th).
    throw (T) thrown;
  }
}
