/*
 * Runs Play services calls through a BinderProxy to PlayServicesStub. A TaskApiCall must complete
 * its task on success, fail with an ApiFailure carrying the returned status or 8 on a
 * RemoteException, and use ApiFailureWithResolution when the status has a resolution. Other tests
 * check the result forwarder's log line, the AccountRequestParcel round trip, ClientIdentity
 * equality, and a remote view replacing a container's children.
 */
package unnamed;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    static final String SIGN_IN = "com.google.android.gms.signin.internal.ISignInService";
    /**
     * Serves the sign-in interface; tests set its answer and failure fields to steer the next
     * call.
     */
    final PlayServicesStub gms = new PlayServicesStub(SIGN_IN);
    final Account account = new Account("a@b.c", "com.google");
    /**
     * Version 2, the account, mode 1 and a sign-in account built from that account; the stub
     * records what it receives.
     */
    final AccountRequestParcel request = new AccountRequestParcel(2, account, 1, GoogleSignInAccount.fromAccount(account));
    final Context ctx = RuntimeEnvironment.getApplication();

    TaskApiCall call(int type, boolean autoResolve, TaskResultSource source) {
        // The inner invoker wraps a forwarder for request; the outer one has no API features and
        // takes the given autoResolve flag.
        MethodInvoker inner = new MethodInvoker(new ResultForwarder(request), false, 0, null);
        return new TaskApiCall(type, new MethodInvoker(new ApiFeature[0], autoResolve, 0, inner), source, new FallbackHelper());
    }

    /**
     * Runs one call with no result holder and returns the task's exception, or null on success.
     */
    Exception run() {
        TaskResultSource source = new TaskResultSource();
        call(0, false, source).doExecute(new ClientHandle(new ServiceClient(new BinderProxy(gms, SIGN_IN, 0))));
        return source.task.getException();
    }

    @Test
    public void callReachesServiceAndCompletes() {
        TaskResultSource source = new TaskResultSource();
        ApiResultHolder holder = new ApiResultHolder();
        TaskApiCall call = call(0, false, source);
        // Registering adds source to pendingTasks; completion removes it again, so the map ends
        // empty.
        call.setResultHolder(holder, true);
        assertTrue(((Map) holder.pendingTasks).containsKey(source));
        call.doExecute(new ClientHandle(new ServiceClient(new BinderProxy(gms, SIGN_IN, 0))));
        assertTrue(source.task.isSuccessful());
        // The stub received the request's account, so the parcel reached the service.
        assertEquals(account, gms.request.account);
        assertTrue(((Map) holder.pendingTasks).isEmpty());

        gms.answer = new Status(13, "refused");
        // A non-success status from the service becomes an ApiFailure with that code, 13 here.
        assertEquals(13, ((ApiFailure) run()).status.getStatusCode());
        gms.failure = new RemoteException("gone");
        ApiFailure failure = (ApiFailure) run();
        // A RemoteException becomes status 8 with no resolution, so it is not the resolvable
        // subclass.
        assertEquals(8, failure.status.getStatusCode());
        assertFalse(failure instanceof ApiFailureWithResolution);
    }

    @Test
    public void resolutionAndRefusedAutoResolve() {
        TaskResultSource source = new TaskResultSource();
        PendingIntent intent = PendingIntent.getActivity(ctx, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        call(0, false, source).setFailedStatus(new Status(6, "resolve", intent));
        // A status that holds a PendingIntent fails the task with the resolvable subclass.
        assertTrue(source.task.getException() instanceof ApiFailureWithResolution);
        gms.answer = new Status(6, "resolve", intent);
        // The same happens when the service itself returns that status.
        assertNotNull(((ApiFailureWithResolution) run()).status.getResolution());
        assertThrows(NullPointerException.class, () -> call(2, true, source));
    }

    @Test
    public void forwarderReportsEntry() {
        ValueHolder holder = new ValueHolder();
        holder.value = new ReportEntry("call");
        RequestState state = new RequestState(holder, new Reporter());
        state.pending = true;
        new ResultForwarder(new ClientWrapper(state)).onComplete(new CompletedTask());
        assertFalse(state.pending);
        // Completion clears pending and logs "2441: call" under the Reporter tag; the text after
        // the colon is the ReportEntry's.
        assertEquals("2441: call", ShadowLog.getLogsForTag("Reporter").get(0).msg);
    }

    @Test
    public void requestParcelRoundTrip() {
        // A full request and one with null account and sign-in account must both survive
        // writeToParcel and CREATOR, with setDataPosition(0) rewinding before the read.
        for (AccountRequestParcel sent : new AccountRequestParcel[]{request, new AccountRequestParcel(1, null, 0, null)}) {
            Parcel parcel = Parcel.obtain();
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            AccountRequestParcel back = AccountRequestParcel.CREATOR.createFromParcel(parcel);
            assertEquals(sent.versionCode, back.versionCode);
            assertEquals(sent.account, back.account);
            assertEquals(sent.mode, back.mode);
            assertEquals(sent.signInAccount, back.signInAccount);
        }
    }

    @Test
    public void clientIdentity() {
        ClientIdentity id = new ClientIdentity("com.x", true);
        // Equality and hash depend on both the package name and the flag, toString is the name
        // alone, and an empty name is rejected.
        assertEquals(id, new ClientIdentity("com.x", true));
        assertEquals(id.hashCode(), new ClientIdentity("com.x", true).hashCode());
        assertNotEquals(id, new ClientIdentity("com.x", false));
        assertEquals("com.x", id.toString());
        assertThrows(IllegalArgumentException.class, () -> new ClientIdentity("", true));
    }

    @Test
    public void remoteViewReplacesChildren() {
        String map = "com.google.android.gms.maps.internal.IMapViewDelegate";
        PlayServicesStub maps = new PlayServicesStub(map);
        maps.view = new View(ctx);
        FrameLayout box = new FrameLayout(ctx);
        View old = new View(ctx);
        box.addView(old);
        // The RemoteViewHolder binds the map-view interface served by maps to box.
        ServiceHolder owner = new ServiceHolder(ctx, null, null, null, new RemoteViewHolder(new BinderProxy(maps, map, 0), box));
        Bundle extras = new Bundle();
        extras.putInt("zoom", 3);
        maps.failure = new RemoteException();
        // A RemoteException during creation leaves the old child in place.
        new ViewCreator(owner, extras).execute();
        assertSame(old, box.getChildAt(0));
        maps.failure = null;
        // A successful creation leaves only the service's view in box and passes the extras on,
        // seen as zoom 3.
        new ViewCreator(owner, extras).execute();
        assertEquals(1, box.getChildCount());
        assertSame(maps.view, box.getChildAt(0));
        assertEquals(3, maps.created.getInt("zoom"));
    }
}
