/*
 * Client side of the advertising-ID service. asInterface returns the in-process object when one is
 * registered under the descriptor, and otherwise wraps the binder in this proxy. Each call builds
 * a token-headed request, sends it under a fixed transaction code, reads one value from the reply
 * and recycles the reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends AdIdBaseProxy implements AdIdService
{
  private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

  /**
   * The service object itself when the binder is local, else a proxy that marshals each call.
   */
  public static AdIdService asInterface( IBinder binder )
  {
    IInterface local = binder.queryLocalInterface( DESCRIPTOR );
    if ( local instanceof AdIdService )
    {
      return (AdIdService) local;
    }
    return new AdIdServiceProxy( binder );
  }

  AdIdServiceProxy( IBinder binder )
  {
    super( binder, DESCRIPTOR );
  }

  @Override
  public final String getId() throws RemoteException
  {
    Parcel parcel = transactForResult( 1, createRequest() );
    String value = parcel.readString();
    parcel.recycle();
    return value;
  }

  @Override
  public final boolean setLimitAdTracking( boolean limitAdTracking ) throws RemoteException
  {
    Parcel parcel = createRequest();
    ParcelHelper.writeBoolean( parcel, limitAdTracking );
    // transactForResult recycles the request, so the same variable is reused to hold the reply.
    parcel = transactForResult( 2, parcel );
    // The parameter is reused to carry the flag the service returned.
    limitAdTracking = ParcelHelper.readBoolean( parcel );
    parcel.recycle();
    return limitAdTracking;
  }

  @Override
  public final boolean isLimitAdTracking() throws RemoteException
  {
    Parcel parcel = transactForResult( 6, createRequest() );
    boolean limitAdTracking = ParcelHelper.readBoolean( parcel );
    parcel.recycle();
    return limitAdTracking;
  }
}
