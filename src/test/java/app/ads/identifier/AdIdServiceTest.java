/*
 * Checks the advertising-ID client end to end through a forwarding binder. It also checks that the
 * service refuses a parcel whose interface token names another interface.
 */
package app.ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.AdIdServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdIdServiceTest {
    @Test
    public void clientMarshalsEachCallToTheService() throws RemoteException {
        // The fixed id lets the returned value be compared exactly.
        AdIdService service = AdIdServiceProxy.asInterface(AdIdExample.remote(new AdIdServiceStandIn("id-1")));
        assertEquals("id-1", service.getId());
        assertFalse(service.isLimitAdTracking());
        // Each setter returns the flag now set, and the next getter sees it, so the service keeps
        // the state between calls.
        assertTrue(service.setLimitAdTracking(true));
        assertTrue(service.isLimitAdTracking());
        assertFalse(service.setLimitAdTracking(false));
        assertFalse(service.isLimitAdTracking());
    }

    @Test
    public void serviceRefusesARequestForAnotherInterface() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Only a foreign token is written, so the service must refuse before it reads any
        // arguments.
        data.writeInterfaceToken("other.Interface");
        try {
            // Called on the service binder directly; the exception either comes from onTransact or
            // travels in the reply, which readException rethrows.
            new AdIdServiceStandIn("id-1").transact(1, data, reply, 0);
            reply.readException();
            // Reached only when neither place raised a SecurityException.
            fail("a request with another interface token was answered");
        } catch (SecurityException expected) {
        } finally {
            // Parcels from obtain go back to the pool whether or not the test passed.
            data.recycle();
            reply.recycle();
        }
    }
}
