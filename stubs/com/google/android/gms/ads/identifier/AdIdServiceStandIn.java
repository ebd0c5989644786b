// Stand-in for the Play services' advertising-ID service, which these machines lack. It answers
// codes 1 (the id), 2 (set the limit-ad-tracking flag) and 6 (read the flag) from its own state.
package com.google.android.gms.ads.identifier;

import android.os.Parcel;

import app.ads.binder.BaseStub;

public class AdIdServiceStandIn extends BaseStub {
    private final String id;
    private boolean limitAdTracking;

    /**
     * The id is fixed at construction, while a device's real advertising id can be reset.
     */
    public AdIdServiceStandIn(String id) {
        super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        this.id = id;
    }

    @Override
    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }
        if (code == 2) {
            limitAdTracking = data.readInt() != 0;
        }
        if (code == 2 || code == 6) {
            reply.writeNoException();
            reply.writeInt(limitAdTracking ? 1 : 0);
            return true;
        }
        return false;
    }
}
