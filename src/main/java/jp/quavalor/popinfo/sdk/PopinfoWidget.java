/*
 * Draws the home-screen widget on each update, resolving the layout, icon and view IDs by name at
 * runtime through PopinfoUtils2. It sets an icon, shows the app label, and makes the background
 * open the app's launch activity. It then pushes one shared view tree to every given widget ID,
 * and finally starts a service with the widget-update action.
 */
package jp.quavalor.popinfo.sdk;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;

/**
 * ウィジェットクラス
 */
public final class PopinfoWidget extends AppWidgetProvider {
    /**
     * {@inheritDoc}
     * @param context   コンテキスト
     * @param appWidgetManager   AppWidgetManager
     * @param appWidgetIds   ウィジェットID
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        final RemoteViews widget = new RemoteViews(
                context.getPackageName(), PopinfoUtils2.getResourceId(context, "popinfo_widget", "layout"));
        final int defaultIconId = PopinfoUtils2.getResourceId(context, "popinfo_default_icon", "drawable");
        // A zero ID from the lookup is taken to mean the default drawable is absent, so the app's
        // own icon is used instead.
        final int iconId = 0 == defaultIconId
                ? PopinfoUtils2.getAppIconResId(context)
                : defaultIconId;
        widget.setImageViewResource(PopinfoUtils2.getResourceId(context, "icon", "id"), iconId);

        final String label = PopinfoUtils2.getAppLabel(context);
        widget.setTextViewText(PopinfoUtils2.getResourceId(context, "message", "id"), label);
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes its extras.
        // FLAG_IMMUTABLE fixes the intent so the launcher cannot modify it.
        final int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        widget.setOnClickPendingIntent(PopinfoUtils2.getResourceId(context, "background", "id"), pendingIntent);
        // Every ID in appWidgetIds receives the same RemoteViews.
        manager.updateAppWidget(appWidgetIds, widget);

        // The service is started only after the static views are applied.
        PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.intent.UPDATE_WIDGET");
    }
}
