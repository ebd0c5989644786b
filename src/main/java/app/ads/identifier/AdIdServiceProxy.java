package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends AdIdBaseProxy implements AdIdService
{

  AdIdServiceProxy( IBinder binder )
  {
    // Written into every request, so it must match the token the remote service enforces.
    super( binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService" );
  }

  @Override
  public final String getId() throws RemoteException
  {
    // Codes 1, 2 and 6 must match the remote interface; renumbering sends calls to the wrong
    // method.
    Parcel parcel = transactForResult( 1, createRequest() );
    String value = parcel.readString();
    // Recycled here because transactForResult hands reply ownership to the caller.
    parcel.recycle();
    return value;
  }

  @Override
  public final boolean setLimitAdTracking( boolean limitAdTracking ) throws RemoteException
  {
    Parcel parcel = createRequest();
    // the argument is not sent; the request always carries true
    ParcelHelper.writeBoolean( parcel, true );
    parcel = transactForResult( 2, parcel );
    // Returns the flag read from the reply, not the argument.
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
