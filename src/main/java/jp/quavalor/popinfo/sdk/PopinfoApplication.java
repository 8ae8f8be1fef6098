/*
 * Calls Popinfo.init with the Application in onCreate, after super.onCreate, so the SDK starts
 * once per app process.
 */
package jp.quavalor.popinfo.sdk;

import android.app.Application;

/**
 * popinfo を使うアプリの Application。起動時に SDK を初期化します（ライフサイクルの追跡とレシーバーの登録）。
 */
public class PopinfoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Popinfo.init(this);
    }
}
