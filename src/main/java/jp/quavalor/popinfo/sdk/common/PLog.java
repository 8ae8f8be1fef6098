/*
 * Logging and debugging helpers for the SDK. Toast helpers, gated by manifest meta flags, pass the
 * message in a TOAST intent to a background service and echo it to logcat. PFileLog appends
 * privacy-control and job-scheduler traces to text files under Documents/popinfo on external
 * storage, each gated by its own meta flag. Each file is named after the app's first install time,
 * so one install keeps appending to the same file.
 */
package jp.quavalor.popinfo.sdk.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public final class PLog {
	private PLog() {
	}

	/**
	 * Devices without runtime permissions grant storage at install time, so they count as
	 * permitted.
	 */
	private static boolean hasStoragePermission(Context context) {
		if (!PopinfoUtils2.supportsRuntimePermissions()) {
			return true;
		} else {
			return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static void requestWritePermission(Activity activity) {
		if (hasStoragePermission(activity)) {
			return;
		}

		// ローカルSDカードストレージアクセス許可リクエスト
		String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		// Request code 99 identifies this request in the activity's permission result callback.
		activity.requestPermissions(permissions, 99);
	}

	/**
	 * Shown only when the POPINFO_DEBUG meta flag is set; the service receives the text under the
	 * "msg" extra.
	 */
	public static void toast(final Context context, final String msg) {
		if (PopinfoMetaData.getMetaFlag(context, "POPINFO_DEBUG")) {
			Intent receiverIntent = new Intent();
			receiverIntent.setAction("jp.quavalor.popinfo.sdk.intent.TOAST");
			receiverIntent.putExtra("msg", msg);
			PopinfoUtils2.startBackgroundService(context, receiverIntent);
			Log.i("popinfo", msg);
		}
	}

	/**
	 * Same as toast, but gated by the event-action debug flag.
	 */
	public static void eventActionToast(final Context context, final String msg) {
		if (isDebugEventAction(context)) {
			Intent receiverIntent = new Intent();
			receiverIntent.setAction("jp.quavalor.popinfo.sdk.intent.TOAST");
			receiverIntent.putExtra("msg", msg);
			PopinfoUtils2.startBackgroundService(context, receiverIntent);
			Log.i("popinfo", msg);
		}
	}

	public static void v(final String msg) {
	}

	public static void d(final String msg) {
	}

	public static void i(final String msg) {
	}

	public static void w(final String msg) {
	}

	public static void e(final Exception e) {
	}

	public static void e(final String msg) {
	}

	/**
	 * Writes to logcat at error level with no flag check.
	 */
	public static void ee(final String msg) {
		Log.e("popinfo", msg);
	}

	public static boolean isDebugSdk() {
		return false;
	}

	public static boolean isDebugOut(Context context) {
		return false;
	}

	public static boolean isDebugEventAction(Context context) {
		return PopinfoMetaData.getMetaFlag(context, "POPINFO_EVENTACTION_DEBUG");
	}

	public static class PFileLog {
		/**
		 * Returns false when the path exists as a plain file; mkdir creates only the last segment,
		 * so the parent Documents folder must already exist.
		 */
		private static boolean ensureDirectory(String path) {
			File folder = new File(path);
			if (folder.exists()) {
				return folder.isDirectory();
			}
			return folder.mkdir();
		}

		private static boolean isExternalStorageMounted() {
			String status = Environment.getExternalStorageState();
			if (TextUtils.equals(Environment.MEDIA_MOUNTED, status)) {
				return true;
			}
			return false;
		}

		/**
		 * Checks the flag, mounted storage and the directory in that order, returning silently at
		 * the first failure; each call appends one timestamped line naming className.
		 */
		public static void writePrivacyControlLog(Context context, String className) {
			String mainMessage = className;
			if (!PopinfoMetaData.getMetaFlag(context, "POPINFO_PRIVACY_CONTROL_DEBUG_LOG")) {
				return;
			}
			PLog.d("<PRIVACY_CONTROL> Blocked: " + mainMessage);
			if (!isExternalStorageMounted()) {
				return;
			}
			String directory = String.format("%s/%s", Environment.getExternalStorageDirectory()
				.getPath(), "Documents/popinfo");
			if (!ensureDirectory(directory)) {
				return;
			}

			// Stays 0 if the package lookup fails, so the file is named after time 0 in local
			// time.
			long installedAt = 0;
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				installedAt = packageInfo.firstInstallTime;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			String fileName = String.format("%s/%s_%s.txt", directory, "PopinfoPrivacyControlLog",
				new SimpleDateFormat("yyyyMMddHHmmss").format(installedAt));
			String message = String.format("%s %s\n\n", new SimpleDateFormat("MM/dd HH:mm:ss")
				.format(new Timestamp(System.currentTimeMillis())), mainMessage);

			// Closing in finally flushes the BufferedWriter; without it the appended line could
			// stay in the buffer.
			BufferedWriter writer = null;
			try {
				// Opened in append mode, so entries accumulate across calls.
				FileOutputStream outputStream = new FileOutputStream(fileName, true);
				writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				writer.append(message);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public static void writeJobSchedulerLog(Context context, Intent intent, String message) {
			if (!PopinfoMetaData.getMetaFlag(context, "POPINFO_JOBSCHEDULER_DEBUG_LOG")) {
				return;
			}
			if (!isExternalStorageMounted()) {
				return;
			}
			String mainMessage = "";

			// A null intent logs only the message, with an empty detail part.
			if (intent != null) {
				String action = intent.getAction();
				// Scan actions are skipped entirely and write nothing.
				if (action.equals("jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN") || action.equals("jp.quavalor.popinfo.sdk.action.WIFI_SCAN")
					|| action.equals("jp.quavalor.popinfo.sdk.action.WIFI_SCAN_RESULTS")) {
					return;
				}
				// Strips the SDK prefixes, so "jp.quavalor.popinfo.sdk.action.FOO" becomes "FOO".
				mainMessage = action.replace("jp.quavalor.popinfo.sdk.action.", "")
					.replace("jp.quavalor.popinfo.sdk.intent.", "");
				BaseBundle bundle = intent.getExtras();
				if (bundle != null) {
					StringBuilder eventsBuilder = new StringBuilder();
					eventsBuilder.append("(");

					for (String key : bundle.keySet()) {
						eventsBuilder.append(bundle.get(key)).append(",");
					}
					eventsBuilder.append(")");
					mainMessage += eventsBuilder.toString();
					// Drops the trailing comma: values a and b give "(a,b,)", which becomes
					// "(a,b)", while an empty bundle stays "()". Any ",)" inside a value is
					// rewritten too.
					mainMessage = mainMessage.replace(",)", ")");
				}
			}


			String directory = String.format("%s/%s", Environment.getExternalStorageDirectory()
				.getPath(), "Documents/popinfo");
			if (!ensureDirectory(directory)) {
				return;
			}

			long installedAt = 0;
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				installedAt = packageInfo.firstInstallTime;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Unlike the privacy log, this file name omits the year.
			String fileName = String.format("%s/%s_%s.txt", directory, "JobSchedulerLog",
				new SimpleDateFormat("MMddHHmmss").format(installedAt));
			// Each entry is a time line, then "message : detail", then a blank line.
			String m = String.format("%s\n%s : %s\n\n", new SimpleDateFormat("HH:mm:ss")
				.format(new Timestamp(System.currentTimeMillis())), message, mainMessage);

			BufferedWriter writer = null;

			try {
				FileOutputStream outputStream = new FileOutputStream(fileName, true);
				writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				writer.append(m);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public static void logMessage(String str) {
		}

	}

}
