package apiflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance;
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo;
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import storage.S3RepositoryImpl;
import stubserver.ApiStubServer;

/** The app's repositories and flows against the stand-in server, reached through the setting app.server.base. */
public class ApiServerTest {

    private static ApiStubServer stub;

    @BeforeClass
    public static void startServer() throws Exception {
        stub = ApiStubServer.start();
        System.setProperty("app.server.base", stub.url());
        stub.addAccount("taro@example.com", "Secret123", "09011112222");
        stub.charge("taro@example.com", 3000);
        stub.addAccount("hanako@example.com", "Secret456", "09033334444");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.base");
        stub.stop();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List<T> collect(Flow<T> flow) throws InterruptedException {
        return (List<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList((Flow) flow, new ArrayList(), (Continuation) continuation));
    }

    /** Proceeding first, then the value of the success. */
    private static <T> T success(List<? extends Future<? extends T>> states) {
        assertEquals(2, states.size());
        assertSame(Future.Proceeding.INSTANCE, states.get(0));
        return ((Future.Success<? extends T>) states.get(1)).getValue();
    }

    @Test
    public void loginThenCardBalance() throws Exception {
        AccountLogin login = success(collect(new KohnanAuthApiImpl().login("taro@example.com", "Secret123")));
        assertTrue(login.getResult());
        String token = login.getValue().getToken();

        CardBalance balance = success(collect(new KohnanRepositoryImpl().getCardBalance(token)));
        assertTrue(balance.getResult());
        assertEquals(Integer.valueOf(3000), balance.getValue().getBalanceTotal());
        assertEquals("レギュラー", balance.getValue().getRankName());
    }

    @Test
    public void staticJson() throws Exception {
        S3RepositoryImpl s3 = new S3RepositoryImpl();
        AppInformation information = success(collect(s3.fetchAppInformation()));
        assertEquals("1.0.0", information.getAndroidForceUpdate().getVersion());
        List<AlnovanStoreInfo> stores = success(collect(s3.fetchStoreInfos()));
        assertEquals("101", stores.get(0).getStoreId());
        assertEquals(Boolean.TRUE, stores.get(3).getExcludeFromDisplay());
    }

    @Test
    public void wrongPassword() throws Exception {
        KohnanAuthApiImpl account = new KohnanAuthApiImpl();
        for (int i = 0; i < 5; i++) {
            AccountLogin login = success(collect(account.login("hanako@example.com", "wrong")));
            assertFalse(login.getResult());
            assertEquals("ERR_VW_003", login.getErrorCode());
        }
        // the firewall's 403 after repeated failures comes back as the rate-limit error
        List<Future<AccountLogin>> states = collect(account.login("hanako@example.com", "wrong"));
        Future.Error error = (Future.Error) states.get(1);
        assertTrue(error.getError() instanceof RateLimitException);
        assertTrue(error.isWafError());
    }
}
