/*
 * Captures the generic type ArrayList<ObbBean> for Gson through a TypeToken subclass, so getType()
 * returns the full parameterized type.
 */
package com.melrevan.up7723.sdk.obb.manager;

import com.google.gson.reflect.TypeToken;
import com.melrevan.up7723.sdk.obb.bean.ObbBean;

import java.util.ArrayList;

class ObbBeanListTypeToken
        extends TypeToken<ArrayList<ObbBean>>
{
    final ObbTaskDownloader manager;

    public ObbBeanListTypeToken(ObbTaskDownloader manager)
    {
        super();
        this.manager = manager;
    }
}
