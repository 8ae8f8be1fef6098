/*
 * Answers the a_2.e_2 queries with fixed empty, zero or false values and ignores c and l. The
 * remaining operations and both ServiceConnection callbacks throw NullPointerException via throw
 * null.
 */
package app.api.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import app.common.BaseClient;
import app.common.InternalUtils;

// Client without a working service connection: most operations throw.
public final class StubServiceClient implements ServiceConnection, com.google.android.gms.common.api.a_2.e_2 {

	public IBinder binder;
	
	@Override
	public final boolean a() {
		Thread.currentThread();
		throw null;
	}

	@Override
	public final Set<Scope> b() {
		// Because o() returns false, ResultNotifier calls c(null, b()), which here passes this
		// empty set to a no-op.
		return Collections.emptySet();
	}

	@Override
	public final void c(com.google.android.gms.common.internal.b_2 arg0, Set<Scope> arg1) {}

	@Override
	public final void e(@RecentlyNonNull String arg0) {
		// Throws NullPointerException for any message; the message is never read.
		Thread.currentThread();
		throw null;
	}

	@Override
	public final void f(@RecentlyNonNull BaseClient.ProgressCallbacks arg0) {
		Thread.currentThread();
		throw null;
	}

	@Override
	public final boolean g() {
		return false;
	}

	@Override
	public final int h() {
		return 0;
	}

	@Override
	public final boolean i() {
		Thread.currentThread();
		throw null;
	}

	@Override
	public final @RecentlyNonNull Feature[] j() {
		// A new zero-length array is returned on each call.
		return new Feature[0];
	}

	@Override
	public final @RecentlyNonNull String k() {
		// Hands null to InternalUtils.checkNotNull; if that returns, throw null raises
		// NullPointerException.
		InternalUtils.checkNotNull(null);
		throw null;
	}

	@Override
	public final void l(@RecentlyNonNull BaseClient.SignOutListener arg0) {}

	@Override
	public final @RecentlyNullable String m() {
		return null;
	}

	@Override
	public final void n() {
		Thread.currentThread();
		throw null;
	}

	@Override
	public final boolean o() {
		return false;
	}

	@Override
	public final void onServiceConnected(@RecentlyNonNull ComponentName arg0, @RecentlyNonNull IBinder arg1) {
		throw null;
	}

	@Override
	public final void onServiceDisconnected(@RecentlyNonNull ComponentName arg0) {
		throw null;
	}

	// Sizes a builder for a debug message; the builder itself is not used.
	public final void buildDebugString(String str){
		// For str "abc" and a null binder, valueOf gives "null", so the capacity is 3 + 30 + 4 =
		// 37.
		String valueOf = String.valueOf(binder);
		new StringBuilder(str.length() + 30 + valueOf.length());
	}

}
