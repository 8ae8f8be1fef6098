/*
 * Calls the engine client of the "jid" auth provider and the id-information client against the
 * StubServer. Each request goes onto a Volley queue through call, which waits until either
 * listener answers. A login code is exchanged for a token. The token reads the user's easy id,
 * validates, and is then cancelled. After the cancel, the same calls must fail with the stated
 * error codes.
 */
package jp.co.valvilio.api.raeserver.engine

import app.login.LoginServiceImpl
import app.login.LoginSession
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import jb.BaseRequest
import jp.co.valvilio.api.raeserver.engine.model.GrantType
import jp.co.valvilio.api.raeserver.engine.model.TokenParam
import jp.co.valvilio.api.raeserver.engine.model.TokenResult
import jp.co.valvilio.api.raeserver.engine.model.TokenValidateParam
import jp.co.valvilio.api.raeserver.idinformation.IdInformationClient
import jp.co.valvilio.api.raeserver.idinformation.IdInformationException
import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import provider.ServiceConfig
import testing.StubServer
import testing.idleUntil

/** V8: the partner login's engine client (the app's "jid" provider) issues, validates and cancels tokens; the
 *  id-information client reads the user's easy id with such a token. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EngineClientTest {

    @get:Rule val stub = StubServer()
    /**
     * Built lazily, so the queue is created only inside a test, once the application exists.
     */
    private val queue by lazy { Volley.newRequestQueue(RuntimeEnvironment.getApplication()) }

    /** Queues the request and returns its answer: the response, or the VolleyError. */
    private fun <T> call(make: (Response.Listener<T>, Response.ErrorListener) -> BaseRequest<T>): Any? {
        // Both listeners write to answer, so a caller tells success from failure by casting: an
        // error gives a VolleyError subtype.
        var answer: Any? = null
        var done = false
        make({ answer = it; done = true }, { answer = it; done = true }).queue(queue)
        // Volley delivers on the paused main looper, so this polls until one listener has run.
        idleUntil { done }
        return answer
    }

    @Test
    fun tokenFromCodeReadsEasyIdAndIsCancelled() {
        // addPartnerUser returns the easy id that the id-information client must read back later.
        val easyId = stub.server.addPartnerUser("jiro", "Passw0rd1", 0)
        val jid = (LoginSession.instance.service as LoginServiceImpl).getAuthProvider("jid") as ServiceConfig
        val engine = jid.engineClient

        // The code is single-use; the last check reuses it and expects invalid_grant.
        val code = stub.server.partnerLoginCode("jiro")
        val token = call<TokenResult> { ok, err ->
            engine.token(TokenParam(GrantType.AUTHORIZATION_CODE, jid.scope, null, null, null, code, null, null, null), ok, err)
        } as TokenResult
        assertTrue(token.expiresIn > 0)

        val ids = IdInformationClient.builder().domain(jid.domain).accessToken(token.accessToken).build()
        val id = call<GetEncryptedEasyIdResult> { ok, err -> ids.getEncryptedEasyId(ok, err) } as GetEncryptedEasyIdResult
        assertEquals(easyId, id.easyId)

        // A successful validate delivers a null Void, whereas a failure would deliver a non-null
        // exception.
        assertNull(call<Void> { ok, err -> engine.tokenValidate(TokenValidateParam(token.accessToken, null), ok, err) })
        // The cancel's own answer is not checked; the checks below show its effect instead.
        call<Void> { ok, err -> engine.tokenCancel(token.accessToken!!, ok, err) }
        // a cancelled token no longer validates nor reads the id; a used code gives no token
        assertEquals("token_invalid", (call<Void> { ok, err ->
            engine.tokenValidate(TokenValidateParam(token.accessToken, null), ok, err) } as EngineException).errorCode)
        assertTrue(call<GetEncryptedEasyIdResult> { ok, err -> ids.getEncryptedEasyId(ok, err) } is IdInformationException)
        assertEquals("invalid_grant", (call<TokenResult> { ok, err ->
            engine.token(TokenParam(GrantType.AUTHORIZATION_CODE, jid.scope, null, null, null, code, null, null, null), ok, err)
        } as EngineException).errorCode)
    }
}
