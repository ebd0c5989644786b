/*
 * Remote advertising-ID service calls: read the ID, and set or query the limit-ad-tracking flag.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface
{
  String getId() throws RemoteException;

  boolean setLimitAdTracking( boolean limitAdTracking ) throws RemoteException;

  boolean isLimitAdTracking() throws RemoteException;
}
