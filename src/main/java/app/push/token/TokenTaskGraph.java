/*
 * Serves two unrelated roles, chosen by the constructor used. The no-argument form holds a
 * dependency graph, which visit sorts depth-first so that each node comes after its dependencies,
 * and it rejects cycles. The four-argument form holds an instance id client, an authorized entity,
 * a scope and a subtype. then() uses these to store a fetched token and returns a result built
 * from the subtype and the token.
 */
package app.push.token;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import l1.e_2;

import p.g_2;

import x5.f_2;
import x5.j_2;

import x7.h_2;

/**
 * Either a dependency graph that can be sorted depth-first, or the arguments
 * of a continuation that stores a fetched instance id token.
 */
public final class TokenTaskGraph implements f_2{

    /**
     * The adjacency map of the graph, or the authorized entity.
     */
    public final Object dependencyGraph;
    public final Serializable tokenAdded;
    public final Serializable visited;
    public final Object instanceIdClient;

    public TokenTaskGraph() {
        this.instanceIdClient = new e_2(10);
        this.dependencyGraph = new g_2();
        this.tokenAdded = new ArrayList();
        this.visited = new HashSet();
    }

    public TokenTaskGraph(final FirebaseInstanceId firebaseInstanceId,
                          final String authorizedEntity,
                          final String scope, final String subtype) {
        this.instanceIdClient = firebaseInstanceId;
        this.dependencyGraph = authorizedEntity;
        this.tokenAdded = scope;
        this.visited = subtype;
    }

    /**
     * l is the output order and s holds the nodes on the current path: a node already in l is
     * skipped, and one already in s means a cycle. For A→[B], B→[C], visiting A appends C, B, A;
     * with A→[B], B→[A], the second visit of A finds it in s and throws.
     */
    public final void visit(Object obj, ArrayList l, HashSet s) {
        if (l.contains(obj))
            return;
        if (s.contains(obj))
            throw new RuntimeException("This graph contains cyclic dependencies");
        s.add(obj);
        ArrayList<Object> dependencies = ((g_2<Object, ArrayList<Object>>)this.dependencyGraph).getOrDefault(obj, null);
        if (dependencies != null) {
            final int n = dependencies.size();
            for (int i = 0; i < n; i++)
                visit(dependencies.get(i), l, s);
        }
        // Removing the node once its dependencies are done lets another path reach it without a
        // false cycle report.
        s.remove(obj);
        l.add(obj);
    }

    @Override
    public final x5.g_2 then(Object obj) {
        final FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.instanceIdClient;
        final String authorizedEntity = (String)this.dependencyGraph;
        final String scope = (String)this.tokenAdded;
        final String subtype = (String)this.visited;
        final String token = (String)obj;
        final com.google.firebase.iid.a_2 store = FirebaseInstanceId.i;
        final String key = firebaseInstanceId.j();
        final String version = firebaseInstanceId.c.a();
        synchronized (store) {
            // Nothing is written when this returns null; commit runs inside the lock, so the write
            // has finished before the lock is released.
            final String s = com.google.firebase.iid.a_2.a_3.a(token, version, System.currentTimeMillis());
            if (s != null) {
                final SharedPreferences.Editor edit = store.a.edit();
                edit.putString(store.b(key, authorizedEntity, scope), s);
                edit.commit();
            }
        }
        return j_2.e(new h_2(subtype, token));
    }
}
