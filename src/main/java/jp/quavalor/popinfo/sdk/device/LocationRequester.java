/*
 * Runs one location request per instance. start() asks for the last known location, and only when
 * that is missing or stale does it register for live updates with a timeout. Each outcome reaches
 * the LocationCallback on a dedicated HandlerThread: onLocation for a fix that passes the age
 * check, or onTimeout after the timeout or a second stale fix. The owner acquires the shared
 * static wake lock before start() and must call quitLooper() and releaseWakeLock() from the
 * callback. cancel() only unregisters updates and the pending timeout.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.manager.AlarmScheduler;

/**
 * 位置情報リクエスタ
 * <p>
 * Fused Location Provider を使って位置情報を取得し、
 * 取得結果またはタイムアウトをコールバックへ通知する。
 * </p>
 */
public final class LocationRequester {

    /**
     * 位置情報リクエストのコールバック
     * <p>
     * 対応に必要なタスクを全て完了した時点で {@link LocationRequester#releaseWakeLock()} を呼び出すこと。
     * </p>
     */
    public interface LocationCallback {
        /**
         * 位置情報が取得された
         *
         * @param requester リクエスタ
         * @param location 取得した位置情報
         */
        void onLocation(LocationRequester requester, Location location);

        /**
         * 位置情報の取得要求がタイムアウトした
         *
         * @param requester リクエスタ
         */
        void onTimeout(LocationRequester requester);
    }

    /** 処理コンテキスト */
    private Context context;

    /** リクエスタ排他処理用オブジェクト */
    private static final Object lockObject = LocationRequester.class;

    /** ロケーションの最大許容経過時間 */
    private int maxLocationAgeMillis;

    /** Android Fused Location API のクライアント */
    private FusedLocationProviderClient client;

    /** Android Fused Location API のコールバック */
    private com.google.android.gms.location.LocationCallback locationCallback;

    /** ウェイクロック */
    private static PowerManager.WakeLock wakeLock;

    /** ロケーションのタイムアウト時間 */
    private int timeoutMillis;

    /** タイムアウト監視に利用するハンドラ */
    private Handler handler;

    /** タイムアウト動作のハンドラ */
    private Runnable timeoutRunnable;

    /** ロケーションリクエストの送信間隔 */
    private int intervalMillis;

    /** ロケーションリクエストの最短間隔 */
    private int fastestIntervalMillis;

    /** 古いロケーションを受信してリトライした回数(0-1) */
    private int retryCount;

    /** コールバック */
    private LocationCallback callback;

    /** リクエストを発効するかしないか */
    private boolean enabled;

    /** 直前の位置情報が得られなかった場合に次回のアラームへ回すか */
    private boolean retryOnFailure;

    /** コンストラクタ */
    private LocationRequester(Context context, FusedLocationProviderClient client, LocationCallback callback) {
        // Defaults are a 120 s maximum fix age, a 15 s timeout, and 5 s and 3 s update intervals.
        // The request is enabled and retryOnFailure is off, so by default start() falls back to
        // live updates.
        this.maxLocationAgeMillis = 120000;
        this.timeoutMillis = 15000;
        this.intervalMillis = 5000;
        this.fastestIntervalMillis = 3000;
        this.retryCount = 0;
        this.enabled = true;
        this.retryOnFailure = false;
        this.context = context;
        this.client = client;
        this.callback = callback;
    }

    /**
     * 位置取得リクエスタを作成する
     *
     * @return リクエスタ
     */
    public static LocationRequester create(Context context, LocationCallback callback) {
        // Each call builds a new client and a new requester, so no state except the static wake
        // lock is shared between runs.
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        LocationRequester requester = new LocationRequester(context, fusedLocationClient, callback);
        return requester;
    }

    /**
     * 直前の位置情報を取得し、新しければコールバックへ通知する
     * <p>
     * 取得できなかった場合は、設定に応じて次回のアラームを設定するか
     * 位置情報の更新を要求する。
     * </p>
     */
    private void requestLastLocation() {
        Task<Location> task = client.getLastLocation();
        // Runs when the last-location query completes; a fix is delivered only if it passes
        // checkLocationFresh.
        OnCompleteListener<Location> listener = new OnCompleteListener<Location>() {
            @Override
            public void onComplete(Task<Location> task2) {
                if (task2.isSuccessful() && task2.getResult() != null) {
                    final Location location = task2.getResult();
                    if (checkLocationFresh(location)) {
                        // A new thread and handler are made so onLocation runs off the listener's
                        // thread, and quitLooper later ends this thread. No timeout runnable is
                        // created on this path.
                        HandlerThread handlerThread = new HandlerThread("popinfo");
                        handlerThread.start();
                        handler = new Handler(handlerThread.getLooper());

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLocation(LocationRequester.this, location);
                            }
                        });
                        return;
                    }
                }
                // When the last location is missing or stale and retryOnFailure is set, the run
                // ends with the next alarm at now plus the interval and no callback, so the wake
                // lock is released here.
                if (retryOnFailure) {
                    // 次のアラームを設定して切り上げる
                    long now = SystemClock.elapsedRealtime();
                    long interval = PopinfoPrefs.getLocationIntervalMillis(context);
                    AlarmScheduler.setLocationAlarm(context, now + interval);
                    releaseWakeLock();
                } else {
                    // Otherwise live updates are requested; they end in onLocation or onTimeout.
                    requestLocationUpdates();
                }
            }
        };
        task.addOnCompleteListener(listener);
    }

    /**
     * ロケーションのリクエストを開始する
     * <p>
     * Android Fused Location Provider API を使うので、
     * GooglePlayServicesが必須となる。
     * </p>
     */
    private void requestLocationUpdates() {
        // Updates are requested every intervalMillis, with fastestIntervalMillis as the minimum
        // spacing. The assignments after the branch set that value from fastestIntervalMillis
        // unconditionally, so whatever the branch wrote is replaced.
        LocationRequest request = LocationRequest.create();
        request.setWaitForAccurateLocation(true);
        request.setInterval(intervalMillis);
        request.setFastestInterval(fastestIntervalMillis);
        // 高精度で要求する
        request.setPriority(100);
        // Each update run tolerates exactly one stale result.
        retryCount = 0;
        locationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the newest entry is checked. An empty result gives null, which fails the
                // freshness check and counts as stale.
                Location location = locationResult.getLocations().isEmpty() ? null : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
                // cancel() runs first so that no further update or timeout fires after the
                // callback.
                if (checkLocationFresh(location)) {
                    cancel();
                    callback.onLocation(LocationRequester.this, location);
                } else if (getRetryCount() >= 1) {
                    cancel();
                    callback.onTimeout(LocationRequester.this);
                } else {
                    incrementRetryCount();
                }
            }
        };
        HandlerThread handlerThread = new HandlerThread("popinfo");
        handlerThread.start();
        // The handler and the timeout runnable are created together, so timeoutRunnable is set
        // whenever handler was null on entry.
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());

            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    cancel();
                    callback.onTimeout(LocationRequester.this);
                }
            };
        }
        // After timeoutMillis (15000 by default) the run ends in onTimeout, unless a result
        // cancels it first.
        handler.postDelayed(timeoutRunnable, timeoutMillis);
        // Updates are delivered on the handler's looper, the same thread as the timeout runnable,
        // so the two callbacks are handled one at a time.
        client.requestLocationUpdates(request, locationCallback, handler.getLooper());
    }

    /**
     * Freshness uses wall-clock time because a fix's time is wall-clock. The age must be under
     * maxLocationAgeMillis and no more than 5 minutes in the future. Example with 120000: 60000
     * old passes, 130000 old fails, 200000 ahead passes, 400000 ahead fails. A maximum of 0 or
     * less rejects every fix.
     */
    private boolean isLocationFresh(Location location) {
        if (maxLocationAgeMillis > 0) {
            long now = System.currentTimeMillis();
            // 受信したロケーションが古いか未来を示す場合は不正とする
            if (location != null && (now - location.getTime()) < (long) maxLocationAgeMillis &&
                    (now - location.getTime()) > -300000L
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 位置情報による取得結果の有効性を確認する
     * <p>
     * 取得した位置情報に関して、時刻が未来であるか
     * {@link #setMaxLocationAgeMillis(int)}で定義された範囲を超えている場合は不正と判定し、無効な取得結果となる。
     * </p>
     *
     * @param location チェックするロケーション
     * @return 有効であればtrue
     */
    private boolean checkLocationFresh(Location location) {
        // Both requestLastLocation and the update callback go through this wrapper.
        return isLocationFresh(location);
    }

    /**
     * 取得する位置情報の許容範囲を指定する
     * <p>
     * デフォルト値は120000ミリ秒。0以下の場合はすべての位置情報を無効とする。
     * </p>
     *
     * @param maxLocationAgeMillis 許容範囲。単位はミリセカンド。
     */
    public void setMaxLocationAgeMillis(int maxLocationAgeMillis) {
        // Applies to checks made after the call, including those of a run already started.
        this.maxLocationAgeMillis = maxLocationAgeMillis;
    }

    /**
     * ロケーションリクエストを有効化するか
     * <p>
     * デフォルトでは有効となる
     * </p>
     *
     * @param enabled 有効化するならtrue
     */
    public void setEnabled(boolean enabled) {
        // Read only by start(), so changing it after start() does not affect the current run.
        this.enabled = enabled;
    }

    /* リクエスタを終了する */
    public void cancel() {
        // Unregisters updates only if requestLocationUpdates ran. The looper and the wake lock are
        // left to the callback owner.
        if (locationCallback != null) {
            client.removeLocationUpdates(locationCallback);
        }
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * 直前の位置情報が得られなかった場合の動作を指定する
     * <p>
     * trueの場合は位置情報の更新を要求せず、次回のアラームを設定する。
     * </p>
     *
     * @param retryOnFailure 次回のアラームに回すならtrue
     */
    public void setRetryOnFailure(boolean retryOnFailure) {
        // Consulted only when the last known location is missing or stale.
        this.retryOnFailure = retryOnFailure;
    }

    /**
     * ロケーションリクエストを開始する
     * <p>
     * コンテキストが無いか、リクエストが無効化されている場合は false を返す。
     * </p>
     * <p>
     * ロケーションの取得が終わった時点でリクエストは解除されるが、
     * タイムアウト時間を待たずにリクエストを取りやめたい場合は
     * {@link #cancel()}を実行すること。
     * </p>
     *
     * @return 問題なく位置情報のリクエストへ移行できた場合はtrue
     */
    public boolean start() {
        // false means nothing was scheduled and no callback will come, so the caller must release
        // the wake lock itself.
        if (context == null) {
            return false;
        }
        if (!enabled) {
            return false;
        }
        // The query result arrives later, so true only says that the request was issued.
        requestLastLocation();
        return true;
    }

    /**
     * 位置情報リクエストハンドラのlooperを停止する
     * <p>
     * 単体のリクエストについて作成したハンドラを停止し、リソースを開放するのが目的。
     * </p>
     */
    public void quitLooper() {
        if (handler != null) {
            // quitSafely lets messages that are already due run and drops delayed ones, which ends
            // the handler thread.
            handler.getLooper().quitSafely();
        }
    }

    /* ウェイクロックをかける */
    public void acquireWakeLock() {
        // The wake lock is static and created once under lockObject, so all requesters share it.
        synchronized (lockObject) {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(1, "PLocationRequest");
                // Not reference counted: one release undoes any number of acquire calls.
                wakeLock.setReferenceCounted(false);
            }
        }
        // The timeout (45000 with the defaults) releases the lock even if no callback ever calls
        // releaseWakeLock.
        wakeLock.acquire(timeoutMillis + 30000);
    }

    /* ウェイクロックを解除する */
    public void releaseWakeLock() {
        synchronized (lockObject) {
            // Releases only a held lock. Because the lock is shared, this also ends any other
            // requester's hold.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    private int getRetryCount() {
        return this.retryCount;
    }

    private int incrementRetryCount() {
        // Returns the value from before the increment; the caller ignores it.
        return this.retryCount++;
    }
}
