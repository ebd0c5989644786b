/*
 * Server-side base for a binder interface. The constructor registers the object as its own local
 * interface under the descriptor. onTransact passes each call first to onInterfaceTransact, which
 * handles system codes and checks the interface token, and then to onCustomTransact, which
 * subclasses override to decode their calls.
 */
package app.ads.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseStub extends Binder implements IInterface
{

  protected BaseStub( String descriptor )
  {
    attachInterface( this, descriptor );
  }

  protected boolean onCustomTransact( int code, Parcel data, Parcel reply, int flags )
  {
    return false;
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  protected boolean onInterfaceTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
  {
    // codes above the user range are handled by Binder itself
    if ( code > IBinder.LAST_CALL_TRANSACTION )
    {
      return super.onTransact( code, data, reply, flags );
    }
    // Throws SecurityException when the request's token differs from this stub's descriptor; on a
    // match, returning false lets onCustomTransact read the arguments.
    data.enforceInterface( getInterfaceDescriptor() );
    return false;
  }

  @Override
  public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
  {
    if ( onInterfaceTransact( code, data, reply, flags ) )
    {
      return true;
    }
    return onCustomTransact( code, data, reply, flags );
  }
}
