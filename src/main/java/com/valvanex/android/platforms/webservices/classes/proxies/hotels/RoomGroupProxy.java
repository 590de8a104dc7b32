/*
 * Maps a room group from the web service onto RoomGroup, sending groupName, groupRoomCode and
 * extraInfo to setName, setCode and setExtraInfos. Lookups for rooms, rate and extra info return a
 * room, rate or extra-info proxy wrapped in a ModelTransformer. Lookups for currency return the
 * shared currency transformer. Each is stored under its key on first use.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.platforms.webservices.classes.proxies.common.ExtraInfoProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

public class RoomGroupProxy extends ModelProxy {
    public RoomGroupProxy() {
        this(RoomGroup.class);
    }

    public RoomGroupProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("groupName", "setName");
        this.setSetter("groupRoomCode", "setCode");
        this.setSetter("extraInfo", "setExtraInfos");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("rooms")) {
                ot = new ModelTransformer(new RoomProxy());
            } else if (aKey.equals("rate")) {
                ot = new ModelTransformer(new RoomRateProxy());
            } else if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("extraInfo")) {
                ot = new ModelTransformer(new ExtraInfoProxy());
            } else if (aKey.equals("extraInfos")) {
                ot = new ModelTransformer(new ExtraInfoProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
