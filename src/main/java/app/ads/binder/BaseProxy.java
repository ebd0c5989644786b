package app.ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for Binder client proxies; unlike the identifier copy, its methods can be overridden.
 */
public class BaseProxy implements IInterface
{
    private final IBinder binder;
    private final String descriptor;

    protected BaseProxy( IBinder binder, String descriptor )
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    // Sends the request and returns the reply; the request parcel is always recycled
    protected Parcel transactForResult( int code, Parcel parcel ) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            binder.transact( code, parcel, reply, 0 );
            // Rethrows an exception the remote side wrote; either way the reply is recycled
            // before the exception propagates.
            reply.readException();
        }
        catch ( RemoteException | RuntimeException e )
        {
            reply.recycle();
            throw e;
        }
        finally
        {
            parcel.recycle();
        }
        // The caller owns the returned reply and must recycle it.
        return reply;
    }

    @Override
    public IBinder asBinder()
    {
        return binder;
    }

    protected Parcel createRequest()
    {
        Parcel parcel = Parcel.obtain();
        // The token must match the descriptor the stub enforces, or the stub rejects the call.
        parcel.writeInterfaceToken( descriptor );
        return parcel;
    }
}
