/*
 * Wraps an AdIdServiceStandIn in a plain forwarding binder, so AdIdServiceProxy.asInterface has to
 * build its proxy instead of returning a local object. It then prints the id, plus the
 * limit-ad-tracking flag before and after setting it. AdIdServiceTest reuses remote.
 */
package app.ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.AdIdServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/**
 * The advertising-ID client against the stand-in service, reached as a remote binder.
 * Run by name: mvn -q test -Dtest=AdIdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdIdExample {
    /** A binder that only forwards each transaction, as a remote one comes: no local interface. */
    static IBinder remote(final IBinder service) {
        // With no interface attached, queryLocalInterface returns null, which forces the proxy
        // path; each transaction still reaches the service in the same process.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void run() throws RemoteException {
        // A random UUID is the id, so each run prints a different value.
        AdIdService service = AdIdServiceProxy.asInterface(remote(new AdIdServiceStandIn(UUID.randomUUID().toString())));
        System.out.println("id: " + service.getId());
        System.out.println("limit ad tracking: " + service.isLimitAdTracking());
        // Prints what setLimitAdTracking returns; AdIdServiceTest expects it to be the value just
        // set.
        System.out.println("setLimitAdTracking(true): " + service.setLimitAdTracking(true));
        System.out.println("limit ad tracking: " + service.isLimitAdTracking());
    }
}
